/*
 * Callback for a group-buy order detail page request. It hides the loading view on every call,
 * then on success records the total stake count, appends the page's stake numbers to the
 * activity's list and calls appendStakePage.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;
import com.netease.caipiao.common.util.ToastUtils;

class OrderDetailLoadListener implements RequestCallback {

    final OrderDetailActivity activity;
    
    OrderDetailLoadListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        this.activity.hideLoading();
        // A null response only hides loading. A successful response that is not a
        // GroupBuyDetailResponse is ignored, and a network error shows an icon toast.
        if (response != null && response.isSuccessful()) {
            if (response instanceof GroupBuyDetailResponse) {
                GroupBuyDetailResponse detailResponse = (GroupBuyDetailResponse) response;
                this.activity.totalStakeNum = detailResponse.getTotalStakeNum();
                this.activity.stakeNumbers.addAll(detailResponse.getStakeNumbers());
                this.activity.appendStakePage();
            }
        } else if (response != null && response.isNetworkError())
            ToastUtils.showToastWithIcon(this.activity,
                    this.activity.getString(R.string.network_error_alert),
                    false, R.drawable.icon_net_error);
    }

}
