package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.MatchListResponse;

/**
 * Callback for the match list an order detail needs. On success it stores the match infos on the
 * activity and binds the order detail. Any failure, including a network error, does nothing, so
 * bindOrderDetail is not called.
 */
class SfcMatchListListener implements RequestCallback {

    final OrderDetailActivity activity;
    
    SfcMatchListListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            MatchListResponse matchListResponse = (MatchListResponse) response;
            this.activity.sfcMatches = matchListResponse.getMatchInfos();
            this.activity.bindOrderDetail();
        }
    }

}
