/*
 * On QQ login success, stores the access_token from the returned JSON in qqLogin.openId, then asks
 * qqLogin for user info. If the key is missing, the error is logged and requestUserInfo still
 * runs.
 */
package com.netease.caipiao.login;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginHandler extends QQLoginListener {
    final QQLoginManager qqLogin;

    QqLoginHandler(QQLoginManager qqLogin, Context context) {
        super(context);
        this.qqLogin = qqLogin;
    }

    @Override
    protected void onLoginSuccess(JSONObject data) {
        try {
            this.qqLogin.openId = data.getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("login", "qqLoginClient() data = " + e);
        }
        qqLogin.requestUserInfo();
    }
}
