/*
 * Request callback that, on a successful response, stores true under the first key in
 * AppPreferences.KEYS in the given preferences; an unsuccessful response leaves them unchanged.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;

import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;

class FirstRunFlagCallback implements RequestCallback {

    final HallNewActivity activity;
    final SharedPreferences preferences;

    FirstRunFlagCallback(HallNewActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(AppPreferences.KEYS[0],
                    true);
            // commit writes synchronously and returns whether the write succeeded; that result is
            // not checked here.
            editor.commit();
        }
    }

}
