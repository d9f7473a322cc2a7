/*
 * Handles the trend-chart request result. It clears the activity's loading state and caches a
 * large enough graph set per game in AppState. It reports network errors, then redraws any open
 * trend dialog from the activity's list.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TrendChartsResponse;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.ArrayList;

class TrendChartsResponseListener implements RequestCallback {

    final TrendChartsActivity activity;

    TrendChartsResponseListener(TrendChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // The loader and the flag are cleared first, on every outcome.
        activity.dataLoader = null;
        activity.loadingRemote = false;
        if (response.isSuccessful()) {
            // The cast requires that a successful response here is a TrendChartsResponse.
            TrendChartsResponse chartsResponse = (TrendChartsResponse) response;
            TrendGraphInfo[] trendGraphInfo = chartsResponse.getTrendGraphs();
            // Fewer than 10 graphs are not cached. For example, 8 graphs leave the stored list for
            // gameEn unchanged.
            if (trendGraphInfo.length >= 10) {
                ArrayList<TrendGraphInfo> list = StringUtils.toList(trendGraphInfo);
                AppState.getInstance().putTrendGraphs(activity.gameEn, list);
            }
        } else if (response.isNetworkError()) {
            ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false,
                    R.drawable.icon_net_error);
        }
        // The dialog refresh runs on success and failure alike, so it redraws from whatever
        // getTrendList returns.
        if (activity.trendDialog != null) {
            activity.trendDialog.setTrendInfos(activity.getTrendList());
            activity.trendDialog.refreshChart();

        }
    }

}
