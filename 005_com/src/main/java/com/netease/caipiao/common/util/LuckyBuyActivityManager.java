/*
 * A lazily created singleton that fetches activity data and remembers, in the default
 * SharedPreferences, the begin-end time of the last alert that was saved. requestActivityInfo
 * sends the request, and its callback fills activityInfo. shouldShowAlert then compares the
 * server's begin-end time with the saved one, and saveBeginEndTime records the current one so the
 * same alert is not shown again.
 */
package com.netease.caipiao.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.NaviBottomAlertRequest;
import com.netease.caipiao.common.responses.json.LuckyBuyNewActivityResponse;

public class LuckyBuyActivityManager {
    private static LuckyBuyActivityManager instance;
    SharedPreferences preferences;
    LuckyBuyNewActivityResponse activityInfo = null;
    /**
     * Read when the instance is created. If AppState has no context yet, preferences stays null,
     * so reads return an empty string and writes are skipped.
     */
    Context context = AppState.getInstance().getAppContext();

    public static LuckyBuyActivityManager getInstance() {
        if (instance == null) {
            instance = new LuckyBuyActivityManager();
        }
        return instance;
    }

    private LuckyBuyActivityManager() {
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public void requestActivityInfo() {
        NaviBottomAlertRequest naviBottomAlertRequest = new NaviBottomAlertRequest();
        naviBottomAlertRequest.setListener(new LuckyBuyActivityCallback(this));
        naviBottomAlertRequest.setShowErrorToast(false);
        naviBottomAlertRequest.fetchNaviBottomAlert();
    }

    public boolean shouldShowAlert() {
        // && binds tighter than ||, so this reads as: no info, or an empty server time, or a
        // non-empty saved time equal to it. Example: saved "A" with server "A" returns false,
        // while server "B" falls through to the ifShowAlert check, where only 1 gives true.
        if (activityInfo == null || TextUtils.isEmpty(activityInfo.getBeginEndTime())
                || !TextUtils.isEmpty(this.getPreference("luckbuy_activity_begin_end_time")) &&
                this.getPreference("luckbuy_activity_begin_end_time").equals(activityInfo.getBeginEndTime())) {
            return false;
        }
        return 1 == activityInfo.getIfShowAlert();
    }

    public void saveBeginEndTime() {
        if (activityInfo != null && !TextUtils.isEmpty(activityInfo.getBeginEndTime())) {
            this.savePreference("luckbuy_activity_begin_end_time", activityInfo.getBeginEndTime());
        }
    }

    private String getPreference(String key) {
        return preferences != null ? preferences.getString(key, "") : "";
    }

    private void savePreference(String key, String val) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val) && preferences != null) {
            preferences.edit().putString(key, val).commit();
        }
    }

}
