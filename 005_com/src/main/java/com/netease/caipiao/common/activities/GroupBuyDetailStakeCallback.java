/*
 * Collects a group buy's stake numbers one request at a time. Each successful response is appended
 * to groupBuyInfo. While fewer than getTotalStakeNum() numbers are held it calls syncStakeNumbers
 * for more; after that it refreshes the detail views.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;

class GroupBuyDetailStakeCallback implements RequestCallback {

    final GroupBuyDetailActivity activity;

    GroupBuyDetailStakeCallback(GroupBuyDetailActivity groupBuyDetailActivity) {
        this.activity = groupBuyDetailActivity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Null, failed or wrongly typed responses end the chain silently and keep the numbers
        // already collected.
        if (response == null || !response.isSuccessful() || !(response instanceof GroupBuyDetailResponse)) {
            return;
        }
        GroupBuyDetailResponse detailResponse = (GroupBuyDetailResponse) response;
        activity.groupBuyInfo.getStakeNumbers().addAll(detailResponse.getStakeNumbers());
        if (activity.groupBuyInfo.getStakeNumbers().size() < activity.groupBuyInfo.getTotalStakeNum()) {
            activity.syncStakeNumbers();
        } else {
            activity.refreshDetailViews();
        }
    }

}
