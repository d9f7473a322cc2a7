/*
 * Requests the account balance of the current session, sending its account and session id.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.UserAmountParser;
import com.netease.caipiao.types.UserSession;

public class UserAmoutRequest extends LotteryRequest {

	public void getAmount() {
		// The path is set even when the state check below skips the request, in which case no
		// parameters are put and nothing is sent.
		path = "user_amountWithRedEnv.html";
		UserSession session = AppContext.getInstance().getSession();
		// only query the amount when the session is logged in
		if (session.getState() == 1) {
			values.put("userName", session.getAccount());
			values.put("sessionId", session.getId());
			send();
		}
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new UserAmountParser();
	}

}
