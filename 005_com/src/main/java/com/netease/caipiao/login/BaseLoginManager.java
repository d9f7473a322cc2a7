/*
 * Shared base for the login managers. It keeps the application context and an optional weak
 * reference to the current activity, and starts a URS account registration whose UrsLoginCallback
 * later calls loadUserInfo. It also persists the session. The global session state is set to 2
 * before the URS call, and the callbacks shown set it to 1 on success or 0 on failure. saveSession
 * is called from UserInfoCallback once the user info has arrived.
 */
package com.netease.caipiao.login;

import android.app.Activity;
import android.content.Context;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.LoginNewRequest;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.urs.account.AccountManager;

import java.lang.ref.WeakReference;

public class BaseLoginManager {

    protected Context context;
    protected WeakReference<Activity> activityRef;

    public BaseLoginManager(Context context) {
        // Only the application context is kept, so a manager that outlives an activity does not
        // hold that activity.
        this.context = context.getApplicationContext();
    }

    public void setActivity(Activity activity) {
        if (activity == null) {
            activityRef = null;
        } else {
            activityRef = new WeakReference<Activity>(activity);
        }
    }

    protected void ursLogin(String appId, String openId, String openToken, String loginType) {
        AppState.getInstance().getUserSession().setState(2);
        AccountManager.getInstance().register(appId, openId, openToken, loginType,
                new UrsLoginCallback(this));
    }

    protected void loadUserInfo(String account) {
        LoginNewRequest request = new LoginNewRequest();
        request.setListener(new LoginResultCallback(this, account));
        request.setShowErrorToast(true);
        request.loadLoginNew();
    }

    public synchronized void saveSession() {
        Lottery app = (Lottery) AppState.getInstance().getAppContext().getApplicationContext();
        UserSession userSession = AppState.getInstance().getUserSession();
        app.getSettings().setUserSession(userSession);
        app.getSettings().setBetSetting(BetSetting.getInstance());
    }
}
