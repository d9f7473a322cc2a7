/*
 * Handles the response to a request for more stake numbers on the group-buy detail screen. It
 * hides the load-more indicator, then either shows a network toast or appends the new numbers to
 * the activity's list and calls appendStakeNumbers.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;
import com.netease.caipiao.common.util.ToastUtils;

class GroupBuyDetailLoadCallback implements RequestCallback {

    final GroupBuyDetailActivity activity;

    GroupBuyDetailLoadCallback(GroupBuyDetailActivity groupBuyDetailActivity) {
        this.activity = groupBuyDetailActivity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {

        // The indicator is hidden first so it goes away on every outcome, including failures and
        // responses of the wrong type.
        activity.hideLoadMore();

        if (response == null || !response.isSuccessful()) {
            if (response != null && response.isNetworkError()) {
                // Only network errors get a toast; other failures return silently.
                ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
            }
            return;
        }

        if (!(response instanceof GroupBuyDetailResponse)) {
            return;
        }

        GroupBuyDetailResponse detailResponse = (GroupBuyDetailResponse) response;
        // totalStakeNumbers is replaced by each response's value, while stakeNumberList keeps
        // growing across calls, so appendStakeNumbers sees the running list.
        activity.totalStakeNumbers = detailResponse.getTotalStakeNumbers();
        activity.stakeNumberList.addAll(detailResponse.getStakeNumbers());
        activity.appendStakeNumbers();
    }
}
