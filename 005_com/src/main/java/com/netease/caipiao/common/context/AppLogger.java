/*
 * Wraps android.util.Log with a level gate taken from the shared ServerConfig. Each call reads
 * AppState's singleton config, so logging also creates AppState if it does not exist yet. Debug
 * mode gives level 4 and otherwise 0; errors need 0, info 2, debug 3 and verbose 4, so outside
 * debug mode only errors are written. Methods taking only a message drop null or empty ones, but
 * the throwable variants log even an empty message.
 */
package com.netease.caipiao.common.context;

import android.util.Log;

import com.netease.caipiao.common.util.StringUtils;

public class AppLogger {
    public static final String TAG = "Lottery";

    public static void logError(String tag, String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }

        ServerConfig config = AppState.getInstance().getAppConfig();
        int level = config.isDebugMode() ? 4 : 0;
        if (level >= 0) {
            Log.e(tag, message);
        }
    }

    /**
     * No empty-message check here, so the throwable is written even when the text is blank.
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable t) {
        ServerConfig config = AppState.getInstance().getAppConfig();
        int level = config.isDebugMode() ? 4 : 0;
        if (level >= 0) {
            Log.e(tag, message, t);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }

        ServerConfig config = AppState.getInstance().getAppConfig();
        int level = config.isDebugMode() ? 4 : 0;
        if (level >= 4) {
            Log.v(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }

        ServerConfig config = AppState.getInstance().getAppConfig();
        int level = config.isDebugMode() ? 4 : 0;
        // Example: with debug off the level is 0, which fails the check against 2, so the info
        // line is dropped; with debug on it is 4, which passes.
        if (level >= 2) {
            Log.i(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }

        ServerConfig config = AppState.getInstance().getAppConfig();
        int level = config.isDebugMode() ? 4 : 0;
        if (level >= 3) {
            Log.d(tag, message);
        }
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable t) {
        ServerConfig config = AppState.getInstance().getAppConfig();
        int level = config.isDebugMode() ? 4 : 0;
        if (level >= 3) {
            Log.d(tag, message, t);
        }
    }
}
