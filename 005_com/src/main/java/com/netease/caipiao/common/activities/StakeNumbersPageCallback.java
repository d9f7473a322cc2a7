/*
 * Request callback that pages through a group order's stake numbers. Each successful page is
 * appended to the order's list, and while the list holds fewer than getTotalStakeNum it requests
 * again. Once the count reaches the total, it fills the order info and refreshes the view. A
 * failed, null or non-detail response stops the chain.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;

class StakeNumbersPageCallback implements RequestCallback {

    final GroupOrderDetailActivity activity;

    StakeNumbersPageCallback(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response != null && response.isSuccessful()
                && response instanceof GroupBuyDetailResponse) {
            GroupBuyDetailResponse gbdr = (GroupBuyDetailResponse) response;
            activity.groupOrder.getStakeNumbers().addAll(gbdr.getStakeNumbers());
            if (activity.groupOrder.getStakeNumbers().size() < activity.groupOrder
                    .getTotalStakeNum()) {
                activity.requestAllStakeNumbers();
            } else {
                activity.fillOrderInfo(true);
                activity.refreshOrderView();
            }
        }
    }

}
