/*
 * A lazily created singleton that tracks, for each activity id, whether the show parameter from
 * the server differs from the one last saved in the default SharedPreferences.
 * requestNewActivities fills activityShowParams through NewActivityCallback. isActivityUpdated
 * then compares the two values, and saveActivityParam stores the current value so the same
 * parameter is no longer reported.
 */
package com.netease.caipiao.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.LotteryActivityRequest;

import java.util.HashMap;

public class NewActivityManager {
    private static NewActivityManager instance;
    SharedPreferences  preferences;
    HashMap<String, String> activityShowParams = new HashMap<String, String>();
    /**
     * With no AppState context, preferences stays null, so every saved value reads as empty and
     * isActivityUpdated reports true for any id that has a parameter.
     */
    Context context = AppState.getInstance().getAppContext();

    public static NewActivityManager getInstance() {
        if (instance == null) {
            instance = new NewActivityManager();
        }
        return instance;
    }

    private NewActivityManager() {
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public void requestNewActivities() {
        LotteryActivityRequest lotteryActivityRequest = new LotteryActivityRequest();
        lotteryActivityRequest.setListener(new NewActivityCallback(this));
        lotteryActivityRequest.fetchLotteryActivity();
    }

    /**
     * Example: server "v2" with nothing saved, or with "v1" saved, gives true; after
     * saveActivityParam stores "v2" it gives false. An id missing from the map always gives false.
     */
    public boolean isActivityUpdated(String actId) {
        return !TextUtils.isEmpty(activityShowParams.get(actId)) &&
                (TextUtils.isEmpty(getSavedParam(actId)) || !getSavedParam(actId).equals(activityShowParams.get(actId)));
    }

    public void saveActivityParam(String actId) {
        if (!TextUtils.isEmpty(activityShowParams.get(actId))) {
            this.saveParam(actId, activityShowParams.get(actId));
        }
    }

    private String getSavedParam(String actId) {
        // Keys carry a prefix, so id "7" is stored as newActivity_7.
        return preferences != null ? preferences.getString("newActivity_" + actId, "") : "";
    }

    private void saveParam(String actId, String val) {
        if (!TextUtils.isEmpty(actId) && !TextUtils.isEmpty(val) && preferences != null) {
            preferences.edit().putString("newActivity_" + actId, val).commit();
        }
    }
}
