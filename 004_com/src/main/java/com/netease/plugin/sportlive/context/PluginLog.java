/*
 * Gates logcat output on the app-info service's test flag. In test mode the level is Log.INFO (4),
 * which passes both the info check (at least 2) and the debug check (at least Log.DEBUG, 3).
 * Otherwise the level is 0, so neither method logs.
 */
package com.netease.plugin.sportlive.context;

import android.text.TextUtils;
import android.util.Log;

import com.netease.plugin.sportlive.framework.ServiceHub;

/**
 * 日志输出
 * <p/>
 */
public class PluginLog {
    private static int getLogLevel() {
        return ServiceHub.getInstance().getAppInfoService().isTest() ? Log.INFO : 0;
    }

    public static void logInfo(String tag, String text) {
        // Empty or null text is skipped even when the level allows info logging.
        if (!TextUtils.isEmpty(text) && getLogLevel() >= 2) {
            Log.i(tag, text);
        }
    }

    public static void logDebug(String tag, String text, Throwable e) {
        if (getLogLevel() >= Log.DEBUG) {
            Log.d(tag, text, e);
        }
    }
}
