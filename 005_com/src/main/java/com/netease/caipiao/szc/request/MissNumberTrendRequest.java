/*
 * Requests trend miss numbers for a game through missNumber_trend.html, parsed with
 * TrendChartsMissNumberParser.
 */
package com.netease.caipiao.szc.request;

import com.netease.caipiao.common.parser.TrendChartsMissNumberParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;

public class MissNumberTrendRequest extends BaseLotteryRequest {

	public MissNumberTrendRequest() {
		super();
	}

	@Override
	protected XmlResponseParser createHandler() {
		return new TrendChartsMissNumberParser();
	}

	/**
	 * 获取走势遗漏号码
	 * @param gameEn
	 */
	public void fetchMissNumberTrend(String gameEn) {
		this.action = "missNumber_trend.html";
		// gameEn is put into params without the emptiness check used by the other requests.
		this.params.put("gameEn", gameEn);
		this.execute();
	}

}
