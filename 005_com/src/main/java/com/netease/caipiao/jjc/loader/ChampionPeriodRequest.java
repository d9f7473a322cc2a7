/*
 * Requests champion period data from period_champion.html with no parameters, and the XML reply is
 * parsed by CGJPeriodParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.CGJPeriodParser;

public class ChampionPeriodRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser createHandler() {
		return new CGJPeriodParser();
	}

    public void requestChampion() {
        action = "period_champion.html";
        execute();
    }
}
