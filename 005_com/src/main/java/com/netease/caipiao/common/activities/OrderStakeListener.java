/*
 * Callback that gathers an order's stake numbers one page at a time. Each successful group-buy
 * detail response is appended to the order's own list, and then the activity either requests more
 * pages or binds the finished detail.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;
import com.netease.caipiao.common.util.ToastUtils;

class OrderStakeListener implements RequestCallback {

    final OrderDetailActivity activity;
    
    OrderStakeListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response != null && response.isSuccessful()) {
            if (response instanceof GroupBuyDetailResponse) {
                GroupBuyDetailResponse detailResponse = (GroupBuyDetailResponse) response;
                this.activity.order.getStakeNumbers().addAll(
                        detailResponse.getStakeNumbers());
                // Paging continues while the list is shorter than the total. For example, with a
                // total of 250 and 100 collected, loadAllStakePages runs again; at 250 or more,
                // bindOrderDetail runs.
                if (this.activity.order.getStakeNumbers().size() < this.activity.order
                        .getTotalStakeNum())
                    this.activity.loadAllStakePages();
                else
                    this.activity.bindOrderDetail();
            }
        } else if (response != null && response.isNetworkError())
            ToastUtils.showToastWithIcon(this.activity,
                    this.activity.getString(R.string.network_error_alert),
                    false, R.drawable.icon_net_error);
    }

}
