/*
 * Logs the session account in over httpsLotteryUrl, sending its user name and the password that
 * getPassword(true) returns.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.WybLoginParser;

public class WybLoginRequest extends LotteryRequest {
	
	public void login() {
		url = httpsLotteryUrl;
		path = "wyblogin.html";
		// Unlike the other requests, there is no check here: the values are put and send() is
		// called whatever the session holds.
		String user = AppContext.getInstance().getSession().getAccount();
		String passwd = AppContext.getInstance().getSession().getPassword(true);
		values.put("password", passwd);
		values.put("userName", user);
		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new WybLoginParser();
	}

}
