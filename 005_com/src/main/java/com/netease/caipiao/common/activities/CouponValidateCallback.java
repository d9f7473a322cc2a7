/*
 * On a successful response, reads it as a PayChannelsResponse and sets the sell coupon's
 * check-mobile flag to 1. It then opens the response's order number in a web view and closes the
 * validation page. Unsuccessful responses are ignored.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PayChannelsResponse;
import com.netease.caipiao.common.services.WebViewLauncher;

class CouponValidateCallback implements RequestCallback {
    
    final CouponValidateActivity activity;
    
    CouponValidateCallback(CouponValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            PayChannelsResponse pr = (PayChannelsResponse) response;
            AppState.getInstance().getSellCoupon().setIfNeedCheckMobile(1);
            WebViewLauncher.openInWebView(activity, pr.getOrderNo(), true);
            activity.finish();
        }
    }
}
