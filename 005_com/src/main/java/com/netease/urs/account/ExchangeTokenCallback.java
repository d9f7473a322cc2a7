/*
 * Handles the reply to an external-account exchange. A JSON retCode of 200 means success: the
 * "result" field is decrypted through the manager and parsed as JSON for username and token, the
 * token is stored, and the listener gets token and username. Other codes pass retDesc on.
 */
package com.netease.urs.account;

import android.util.Log;

import com.netease.urs.callback.DetailedCallback;
import com.netease.urs.task.ApiResult;
import com.netease.urs.task.TaskListener;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeTokenCallback implements TaskListener {
    final AccountManager manager;

    private final DetailedCallback listener;

    ExchangeTokenCallback(AccountManager manager, DetailedCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(ApiResult result) {
        if (result.getContent() != null) {
            try {
                JSONObject json = new JSONObject(result.getContent());
                int code = json.getInt("retCode");
                if (code == 200) {
                    // If decryption fails, decrypt returns an empty string, the JSONObject
                    // constructor throws, and the listener gets -3.
                    JSONObject ret = new JSONObject(manager.decrypt(json.getString("result")));
                    final String userName = ret.getString("username");
                    final String token = ret.getString("token");
                    Log.i("zd", "urs exchangeToken() username = " + userName);
                    manager.setToken(token);
                    if (listener != null)
                        listener.onSuccess(token, userName, "");
                } else {
                    if (listener != null)
                        listener.onError(code, json.getString("retDesc"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onError(-3, "json解析失败");
            }
        } else {
            // No content gives -1 with a null message; a null listener silences every outcome.
            if (listener != null)
                listener.onError(-1, null);
        }
    }
}
