/*
 * Trend chart response holding trend graph info and a HotCold record, both filled in by setters.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.szc.types.HotCold;

public class TrendChartsResponse extends BaseResponse {
	private TrendGraphInfo[] trendGraphs;

	private HotCold hotCold;

	public TrendChartsResponse() {
		super(BaseResponse.RESPONSE_TRENDCHARTS_MISSNUMBER);
	}

	public TrendGraphInfo[] getTrendGraphs() {
		// Replaces a null array with an empty one so callers can loop without a null check; a
		// later setTrendGraphs(null) brings the null back until the next get.
		if (trendGraphs == null) {
			trendGraphs = new TrendGraphInfo[0];
		}
		return trendGraphs;
	}

	public void setTrendGraphs(TrendGraphInfo[] trendGraphs) {
		this.trendGraphs = trendGraphs;
	}

	public HotCold getHotCold() {
		return hotCold;
	}

	public void setHotCold(HotCold hotCold) {
		this.hotCold = hotCold;
	}

}
