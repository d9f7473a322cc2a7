/*
 * Handles the discover-configuration request for DiscoverActivity by ending the pull-to-refresh
 * state and taking the server's backup items on success. It falls back to the activity's locally
 * built items when the response failed, then renders whichever list it holds.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.DiscoverConfigureResponse;
import com.netease.caipiao.common.types.DiscoverConfigureBean;

import java.util.ArrayList;
import java.util.List;

class DiscoverConfigLoadListener implements RequestCallback {
    final DiscoverActivity activity;

    DiscoverConfigLoadListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.refreshView.onRefreshComplete();
        List<DiscoverConfigureBean> items = new ArrayList<DiscoverConfigureBean>();
        if (response != null && response.isSuccessful()) {
            activity.ensureTitleView();
            items = ((DiscoverConfigureResponse) response).getBackUpItems();
        }
        // A successful response whose list is null or empty also falls back here.
        if (items == null || items.size() == 0)
            items = activity.createItems();
        activity.renderItems(items);
    }
}
