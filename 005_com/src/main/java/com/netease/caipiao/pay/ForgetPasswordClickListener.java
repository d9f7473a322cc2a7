package com.netease.caipiao.pay;

import android.net.Uri;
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
		// Token, product id, user name and session id are URL-encoded into the query. The
		// session and the UI bus must be non-null.
		String targetUrl = "https://www.shop.example/m/order/jumpToWyb_forgetPasswordJump.html?token=" + Uri.encode(AccountManager.getInstance().getToken()) + "&id=" + Uri.encode(AccountManager.getInstance().getProductId()) + "&userName=" + Uri.encode(String.valueOf(mSession.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(mSession.getId()));
		AppState.getInstance().getUiBus().openUri(targetUrl, null);
	}
}
