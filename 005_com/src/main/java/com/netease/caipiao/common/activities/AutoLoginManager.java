/*
 * Starts a delayed server re-login when the passport account manager still holds both a product id
 * and a token. The constructor keeps the application object only when the app context is a
 * Lottery. autoLogin then sets the session state to 2, records an account event, and attaches a
 * LoginResponseListener carrying the caller's requestId. It posts a RequestTaskRunnable that runs
 * 10 ms later.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.os.Handler;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.LoginNewRequest;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;

public class AutoLoginManager {

	Lottery lottery;
	/**
	 * Set when a request is launched; while it is true, autoLogin returns early.
	 */
	boolean loginInProgress;

	public AutoLoginManager() {
		Context context = AppState.getInstance().getAppContext();
		if (context != null && context instanceof Lottery) {
			lottery = (Lottery) AppState.getInstance().getAppContext();
		}
	}

	public void autoLogin(String requestId) {
		// No need for login if not logged-in to passport
		UserSession userSession = AppState.getInstance().getUserSession();
		String passportSessionId = com.netease.urs.account.AccountManager.getInstance().getProductId();
		String passportLoginToken = com.netease.urs.account.AccountManager.getInstance().getToken();
		if (StringUtils.isEmpty(passportSessionId)
				|| StringUtils.isEmpty(passportLoginToken) || loginInProgress) {
			return;
		}

		userSession.setState(2);
		AppState.getInstance().getDataHelper().addEvent("account", "自动登录");
		LoginNewRequest loginRequest = new LoginNewRequest();
		loginInProgress = true;
		loginRequest
				.setListener(new LoginResponseListener(this, requestId));
		// new Handler() binds to the calling thread's Looper, so autoLogin must run on a thread
		// that has one.
		Handler handler = new Handler();
		handler.postDelayed(new RequestTaskRunnable(this, loginRequest), 10L);
	}
}
