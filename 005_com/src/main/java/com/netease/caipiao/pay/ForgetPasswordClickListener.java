package com.netease.caipiao.pay;

import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
import com.netease.urs.account.AccountManager;

class ForgetPasswordClickListener implements View.OnClickListener {
	final PayActivity activity;

	ForgetPasswordClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserSession mSession = AppState.getInstance().getUserSession();
		// Token, product id, user name and session id are appended to the query as they are. The
		// session and the UI bus must be non-null.
		String targetUrl = "https://www.shop.example/m/order/jumpToWyb_forgetPasswordJump.html?token=" + AccountManager.getInstance().getToken() + "&id=" + AccountManager.getInstance().getProductId() + "&userName=" + mSession.getUser() + "&sessionId=" + mSession.getId();
		AppState.getInstance().getUiBus().openUri(targetUrl, null);
	}
}
