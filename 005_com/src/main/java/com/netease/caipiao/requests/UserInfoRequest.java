/*
 * Requests the user's profile, sending the session id and account of the current session.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.parsers.UserInfoParser;
import com.netease.caipiao.types.UserSession;

public class UserInfoRequest extends LotteryRequest {
	
	public void requestUserInfo() {
		path = "user_info.html";
		UserSession session = AppContext.getInstance().getSession();
		// With no session at all, only path is set and no request goes out.
		if (session != null) {
			values.put("sessionId", session.getId());
			values.put("userName", session.getAccount());
			send();
		}
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new UserInfoParser();
	}

}
