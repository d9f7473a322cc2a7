/*
 * Handles the trend-chart request made for a RecentAwardDialog and clears the dialog's loading
 * state. On success it caches the graphs and hot/cold data in AppState; on network failure it
 * shows a network error toast. In every case it refreshes the dialog's list.
 */
package com.netease.caipiao.common.widget;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TrendChartsResponse;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.ArrayList;

class RecentAwardCallback implements RequestCallback {

    final RecentAwardDialog dialog;
    
    RecentAwardCallback(RecentAwardDialog dialog) {
        this.dialog = dialog;
    }
    
	public void onLotteryRequestCompleted(BaseResponse resp) {

		dialog.loadingData = false;
		dialog.awardLoader = null;
		if (resp.isSuccessful()) {
			TrendChartsResponse response = (TrendChartsResponse) resp;
			TrendGraphInfo[] trendGraphs = response.getTrendGraphs();
			// Fewer than 10 graphs are not cached, yet the list is still refreshed below. A
			// successful response must be a TrendChartsResponse.
			if (trendGraphs.length >= 10) {
				ArrayList<TrendGraphInfo> charts = StringUtils.toArrayList(trendGraphs);
				AppState.getInstance().putTrendGraphs(dialog.gameCode, charts);
				AppState.getInstance().putHotCold(dialog.gameCode, response.getHotCold());
			}
		} else if (resp.isNetworkError()) {
			ToastUtils.showToastWithIcon(dialog.getContext(), dialog.getContext().getString(
							R.string.network_error_alert), false,
					R.drawable.icon_net_error);
		}
		dialog.refreshList();
	}

}
