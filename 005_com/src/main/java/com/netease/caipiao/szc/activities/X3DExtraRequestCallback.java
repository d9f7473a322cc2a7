/*
 * Receives the response to a request for extra data. On success with an X3DExtraResponse, it
 * stores the response in AppState along with the update time given at construction, then copies
 * AppState's extra text into activity.latestPeriod. activity.trendLoader is cleared first, whether
 * or not the request succeeded.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.X3DExtraResponse;
import com.netease.caipiao.common.request.RequestCallback;

class X3DExtraRequestCallback implements RequestCallback {
    final BettingActivity activity;
    final long updateTime;

    X3DExtraRequestCallback(BettingActivity activity, long updateTime) {
        this.activity = activity;
        this.updateTime = updateTime;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.trendLoader = null;
        if (response.isSuccessful() && response instanceof X3DExtraResponse) {
            AppState.getInstance().setLastUpdateTime(updateTime);
            AppState.getInstance().setX3DExtra((X3DExtraResponse) response);
            activity.latestPeriod = AppState.getInstance().getExtraText();
        }
    }
}
