/*
 * Sets the action and base URL for the client bet endpoint, adds the given parameters, and
 * executes the request. CombineNumberParser handles the reply.
 */
package com.netease.caipiao.szc.request;

import com.netease.caipiao.common.parser.CombineNumberParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.util.StringUtils;

public class ClientBetMiBaoRequest extends BaseLotteryRequest {
	
	public ClientBetMiBaoRequest(){
		super();
	}

	@Override
	protected XmlResponseParser createHandler() {
		return new CombineNumberParser();
	}
	
	/**
	 * @param gameEn
	 * @param period
	 */
	public void fetchMiBao(String gameEn, String period) {
		this.action = "/analysis/rank/getClientBetMiBao.html";
		this.currentUrl = "http://service.example";
		// A null or empty gameEn or period is left out of params rather than sent blank.
		if (!StringUtils.isEmpty(gameEn)) {
			params.put("gameEn", gameEn);
		}
		if (!StringUtils.isEmpty(period)) {
			params.put("period", period);
		}
		this.execute();
	}

}
