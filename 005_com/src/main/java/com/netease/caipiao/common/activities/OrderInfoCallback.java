/*
 * Request callback that, on success, stores the response's match list as the activity's sfcMatches
 * and then redraws the order view; an unsuccessful response changes nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.MatchListResponse;

class OrderInfoCallback implements RequestCallback {

    final GroupOrderDetailActivity activity;

    OrderInfoCallback(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            // A successful response has to be a MatchListResponse, or this cast throws
            // ClassCastException.
            MatchListResponse mlResponse = (MatchListResponse)response;
            activity.sfcMatches = mlResponse.getMatchInfos();
            activity.refreshOrderView();
        }
    }

}
