/*
 * Wraps a request callback for the push-bind request. A successful response is recorded as a
 * persistent preference flag, and then the response is passed on unchanged to the wrapped
 * listener, if one was given, whether or not it succeeded.
 */
package com.netease.caipiao.common.context;

import android.content.SharedPreferences;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;

final class PushBindCallback implements RequestCallback {
    final SharedPreferences preferences;
    final RequestCallback listener;

    PushBindCallback(SharedPreferences prefs, RequestCallback callback) {
        this.preferences = prefs;
        this.listener = callback;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("push_service_binded", true);
            // commit writes synchronously, so the flag is stored before the listener runs.
            editor.commit();
        }
        if (listener != null) {
            listener.onLotteryRequestCompleted(response);
        }
    }
}
