/*
 * Receives the reply to LuckyBuyActivityManager.requestActivityInfo. On success it stores the
 * response on the manager and broadcasts hasNewActivityAction to this app's package. A null or
 * failed reply changes nothing.
 */
package com.netease.caipiao.common.util;

import android.content.Intent;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.LuckyBuyNewActivityResponse;

class LuckyBuyActivityCallback implements RequestCallback {
    final LuckyBuyActivityManager owner;

    LuckyBuyActivityCallback(LuckyBuyActivityManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response != null && response.isSuccessful()) {
            // A successful response of any other type makes this cast throw ClassCastException.
            owner.activityInfo = (LuckyBuyNewActivityResponse) response;
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.hasNewActivityAction);
            intent.setPackage(owner.context.getPackageName());
            owner.context.sendBroadcast(intent);
        }
    }
}
