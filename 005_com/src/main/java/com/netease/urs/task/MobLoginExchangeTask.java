/*
 * Builds a POST carrying the product id in clear and, encrypted by AccountManager, a query-style
 * string of target and tokens.
 */
package com.netease.urs.task;

import android.text.TextUtils;

import com.netease.urs.http.HttpRequest;

import com.netease.urs.account.AccountManager;

public class MobLoginExchangeTask extends BaseTask {
	private String target;
	private String accessToken;
	private String refreshToken;
	private String openId;

	public MobLoginExchangeTask(String target, String accessToken,
			String refreshToken, String openId) {
		super();
		this.target = target;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.openId = openId;
	}

	@Override
	protected HttpRequest createRequest() {
		ApiRequest request = new ApiRequest();

		request.setUrl(ApiRequest.httpBaseUrl
				+ "/outerLogin/oauth2/exchageMobLoginToken.do");

		// Values are joined as given, without URL encoding, before encryption; e.g. target t,
		// token a, openId o and no refresh token give "target=t&access_token=a&openid=o".
		String params = "target=" + target 
				+ "&access_token=" + accessToken;
		if (!TextUtils.isEmpty(refreshToken)) {
			params += "&refresh_token=" + refreshToken;
		}
		
		if (!TextUtils.isEmpty(openId)) {
			params += "&openid=" + openId;
		}
		AccountManager accountManager = AccountManager.getInstance();
		request.putParam("id", accountManager.getProductId());
		request.putParam("params", accountManager.encrypt(params));
		return request;
	}
}
