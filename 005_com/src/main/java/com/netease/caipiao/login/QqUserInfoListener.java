/*
 * Receives the result of a QQ user-info request. On completion it saves the JSON under qqUserInfo
 * in the given preferences and broadcasts thirdLoginSuccessAction within this package. A cancel
 * does nothing, and errors are shown only in debug builds.
 */
package com.netease.caipiao.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;

import org.json.JSONObject;

public class QqUserInfoListener implements com.tencent.tauth.IUiListener {
    private Context context;
    private AppPreferences preferences;

    public QqUserInfoListener(Context context, AppPreferences pf) {
        this.context = context;
        this.preferences = pf;
    }

    @Override
    public void onComplete(Object o) {
        // The result is cast directly, so anything other than a JSONObject throws
        // ClassCastException.
        JSONObject json = (JSONObject) o;
        preferences.putString2("qqUserInfo", json.toString());
        Intent intent = new Intent(NotificationHelper.thirdLoginSuccessAction);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(com.tencent.tauth.UiError e) {
        if (AppState.getInstance().getAppConfig().isDebug()) {
            Toast.makeText(context, "getUserInfo onError: " + e.errorDetail, Toast.LENGTH_LONG).show();
        }
    }
}
