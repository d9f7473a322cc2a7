/*
 * Queries draw results for one game from a given period. The game and period are fixed at
 * construction, the count is always sent as 20, and AwardPeriodParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.AwardPeriodParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class AwardQueryRequest extends BaseLotteryRequest {
	String gameEn;
	String period;
	int count = 20;
	public AwardQueryRequest(String gameEn, String period) {
		this.gameEn = gameEn;
		this.period = period;
	}

    @Override
    protected XmlResponseParser createHandler() {
        return new AwardPeriodParser();
    }
    
    public void queryAwardByCond(){
        action = "queryAwardByCond.html";
        params.put("gameEn", gameEn);
        params.put("period", period);
        params.put("count", String.valueOf(count));
        execute();
    }
}
