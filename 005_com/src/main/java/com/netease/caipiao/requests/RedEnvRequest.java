/*
 * Requests the signed-in user's red envelope list. It sends the session id and account name and
 * reads the reply with the red envelope list parser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryRedEnvListParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class RedEnvRequest extends LotteryRequest {

	public void getRedEnvList() {
		this.path = RED_ENV_LIST_PAGE;
		values.put(PARAM_SESSIONID, AppContext.getInstance().getSession().getId());
		values.put(PARAM_USERNAME, AppContext.getInstance().getSession().getAccount());

		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new LotteryRedEnvListParser();
	}
}
