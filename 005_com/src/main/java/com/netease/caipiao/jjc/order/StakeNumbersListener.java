/*
 * Handles each page of stake numbers for OrderSubmitter. It appends the page to the owner's order,
 * then either requests the next page or reports the result once the total is reached.
 */
package com.netease.caipiao.jjc.order;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;

class StakeNumbersListener implements RequestCallback {
    final OrderSubmitter owner;
    StakeNumbersListener(OrderSubmitter owner) {
        this.owner = owner;
    }
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response!=null && response.isSuccessful()) {
            // A successful response of any other type is ignored, which ends the chain without a
            // report.
            if (response instanceof GroupBuyDetailResponse) {
                GroupBuyDetailResponse resp = (GroupBuyDetailResponse) response;
                owner.order.getStakeNumbers().addAll(resp.getStakeNumbers());
                if (owner.order.getStakeNumbers().size() < owner.order.getTotalStakeNum()) {
                    owner.requestRemainingStakes();
                } else {
                    owner.listener.onResult(response.getResult());
                }
            }
        } else {
            // Only network errors are reported; any other failure ends the chain without a report.
            if (response != null && response.isNetworkError())
                owner.listener.onResult(response.getResult());
        }
    }
}
