/*
 * Handles the trend-chart response for the betting page. Graphs and hot/cold data are cached only
 * when enough draws came back, and periodMode records whether they were. The trend chart is then
 * loaded from whatever is cached.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TrendChartsResponse;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * Loads trend data for the betting page.
 */
class BettingTrendCallback implements RequestCallback {

	final BettingActivity activity;

	BettingTrendCallback(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Cleared first on every outcome, so the activity no longer holds this request.
		this.activity.missTrendRequest = null;
		if (response.isSuccessful()) {
			TrendChartsResponse trendCharts = (TrendChartsResponse) response;
			TrendGraphInfo[] graphs = trendCharts.getTrendGraphs();
			/**
			 * Only cache the data when enough draws are returned (5 for kl8, otherwise 10).
			 */
			if (("kl8".equals(activity.gameEn) && graphs.length >= 5) || (graphs.length >= 10)) {
				ArrayList<TrendGraphInfo> list = StringUtils.toArrayList(graphs);
				AppState.getInstance().putTrendGraphs(this.activity.gameEn, list);
				AppState.getInstance().putHotCold(this.activity.gameEn, trendCharts.getHotCold());
				// Mode 1 means the data was cached. Mode 2 covers too few draws and failed
				// requests, so kl8 with 7 draws gives 1, another game with 7 gives 2.
				this.activity.periodMode = 1;
			} else {
				this.activity.periodMode = 2;
			}
			// Both branches call loadTrendChart, and exceptions from it are swallowed.
			try {
				activity.loadTrendChart();
			} catch (Exception e) {
				// Failures while loading the trend chart are ignored.
			}
		} else {
			// A failed request sets mode 2 even if older data is cached.
			this.activity.periodMode = 2;
			if (response.isNetworkError()) {
				ToastUtils.showToastWithIcon(this.activity, this.activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
			}

			try {
				activity.loadTrendChart();
			} catch (Exception e) {
				// Failures while loading the trend chart are ignored.
			}
		}
	}

}
