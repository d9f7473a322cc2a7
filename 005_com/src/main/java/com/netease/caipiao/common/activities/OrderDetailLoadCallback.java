/*
 * Request callback for a page of group-buy stake numbers. It hides the load-more indicator, and on
 * success it records the total stake count, appends the new numbers to the activity's list and
 * asks the activity to display them. A network error shows a toast with an icon, and other
 * failures show nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;
import com.netease.caipiao.common.util.ToastUtils;

class OrderDetailLoadCallback implements RequestCallback {

    final GroupOrderDetailActivity activity;

    OrderDetailLoadCallback(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {

        // This runs before any check, so the indicator is hidden on success, on failure and on a
        // null response alike.
        activity.hideLoadingMore();

        if (response != null && response.isSuccessful()) {
            if (response instanceof GroupBuyDetailResponse) {
                GroupBuyDetailResponse detailResponse = (GroupBuyDetailResponse) response;
                activity.totalStakeCount = detailResponse
                        .getTotalStakeCount();
                activity.stakeNumbers.addAll(detailResponse
                        .getStakeNumbers());
                activity.appendStakeNumbers();
            }
        } else if (response != null && response.isNetworkError()) {
            ToastUtils.showToastWithIcon(activity,
                    activity.getString(R.string.network_error_alert),
                    false, R.drawable.icon_net_error);
        }
    }

}
