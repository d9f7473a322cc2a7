/*
 * Requests miss numbers through the missNumber.html action; MissNumberXmlParser turns the reply
 * into a MissNumberResponse.
 */
package com.netease.caipiao.szc.request;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.parser.MissNumberXmlParser;

public class MissNumberRequest extends BaseLotteryRequest {

	public MissNumberRequest() {
		super();
	}

	@Override
	protected XmlResponseParser createHandler() {
		return new MissNumberXmlParser();
	}

	/**
	 * 获取遗漏号码
	 * @param gameEn
	 * @param period
	 */
	public void fetchMissNumber(String gameEn, String period) {
		this.action = "missNumber.html";
		// gameEn and period are sent only when non-empty, so an empty period is left out of the
		// request.
		if (!StringUtils.isEmpty(gameEn)) {
			params.put("gameEn", gameEn);
		}
		if (!StringUtils.isEmpty(period)) {
			params.put("period", period);
		}
		this.execute();
	}

}
