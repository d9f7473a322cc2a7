/*
 * Receives the result of the URS registration started by BaseLoginManager.ursLogin. A failure
 * shows a toast and sets session state 0. A success writes the returned id as both account and
 * user, saves the session, hands the token to AccountManager and continues with
 * manager.loadUserInfo.
 */
package com.netease.caipiao.login;

import android.widget.Toast;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.UserSession;
import com.netease.urs.account.AccountManager;
import com.netease.urs.callback.DetailedCallback;

public class UrsLoginCallback implements DetailedCallback {

    final BaseLoginManager manager;

    public UrsLoginCallback(BaseLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(manager.context, "登录失败!", Toast.LENGTH_LONG).show();
        AppState.getInstance().getUserSession().setState(0);
    }

    @Override
    public void onSuccess(String token, String id, String name) {
        UserSession userSession = AppState.getInstance().getUserSession();
        userSession.setAccount(id);
        userSession.setUser(id);
        Lottery app = (Lottery) AppState.getInstance().getAppContext().getApplicationContext();
        app.getSettings().setUserSession(userSession);
        // The token is stored before loadUserInfo starts the login request.
        AccountManager.getInstance().setToken(token);
        manager.loadUserInfo(id);
    }
}
