/*
 * Reloads trend history for the trend charts screen. It clears the loader state and caches graphs
 * and hot/cold data only when at least 10 draws arrive. It then refreshes any open chart dialog
 * from the cache, whatever the outcome.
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
import com.netease.caipiao.szc.types.HotCold;

import java.util.ArrayList;

/**
 * Reloads trend data.
 */
class TrendChartsRequestCallback implements RequestCallback {

	final TrendChartsNewActivity activity;

	TrendChartsRequestCallback(TrendChartsNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Both are cleared first on every outcome, which frees the activity to start another load.
		this.activity.historyLoader = null;
		this.activity.historyLoading = false;
		if (response.isSuccessful()) {
			TrendChartsResponse trendCharts = (TrendChartsResponse) response;
			TrendGraphInfo[] graphs = trendCharts.getTrendGraphs();
			/**
			 * Only cache the data when at least 10 draws are returned.
			 */
			if (graphs.length >= 10) {
				// Cached under gameCode, the key later used for the hot/cold lookup.
				ArrayList<TrendGraphInfo> list = StringUtils.toArrayList(graphs);
				AppState.getInstance().putTrendGraphs(this.activity.gameCode, list);
				AppState.getInstance().putHotCold(this.activity.gameCode, trendCharts.getHotCold());
			}
		} else if (response.isNetworkError()) {
			ToastUtils.showToastWithIcon(this.activity, this.activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
		}
		// Runs after success, failure and too-few-draws alike, so the dialog may show older cached
		// data.
		if (this.activity.chartDialog != null) {
			this.activity.chartDialog.setGraphInfoList(this.activity.buildTrendList());
			this.activity.chartDialog.setHotCold((HotCold) AppState.getInstance().getHotColdMap().get(activity.gameCode));
			this.activity.chartDialog.refreshData();
		}
	}

}
