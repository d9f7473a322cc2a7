/*
 * Request callback that stores the server's A/B test data in AppState when the request succeeds.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.ABTestResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.ABTestData;

class MainAbTestCallback implements RequestCallback {

    final MainActivity activity;

    MainAbTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // A null or failed response, or one without data, leaves any previously stored A/B data
        // unchanged.
        if (response != null && response.isSuccessful()) {
            ABTestResponse abTestResponse = (ABTestResponse) response;
            ABTestData abTestData = abTestResponse.getAbTestData();
            if (abTestData != null) {
                AppState.getInstance().setAbTestData(abTestData);
            }
        }
    }

}
