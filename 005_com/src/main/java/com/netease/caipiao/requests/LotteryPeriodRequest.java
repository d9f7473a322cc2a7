/*
 * Requests the lottery periods of a game from the server. The game code and the current-period
 * flag are sent only when they are non-empty, and the reply is read by the period parser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.parsers.LotteryPeriodParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.util.Tools;

public class LotteryPeriodRequest extends LotteryRequest {

	public LotteryPeriodRequest() {
		super();
	}

	public void requestPeriods(String gameEn,String ifCurrent) {
		this.path = PERIOD_PAGE;
		
		if(!Tools.isEmpty(gameEn)) {
			values.put(PARAM_GAMEEN, gameEn);
		}
		
		if(!Tools.isEmpty(ifCurrent)) {
			values.put(PARAM_IFCURRENT, ifCurrent);
		}
		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new LotteryPeriodParser();
	}

}
