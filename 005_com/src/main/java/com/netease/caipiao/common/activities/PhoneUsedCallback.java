/*
 * Shows the phone-used confirm dialog, with false as its first argument, when a response fails
 * with result -10 or -12, or fails for any reason while the activity's state is 0. Successful
 * responses do nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;

/**
 * Callback that reports an already used phone number.
 */
class PhoneUsedCallback implements RequestCallback {
    
    final CouponValidateActivity activity;

    PhoneUsedCallback(CouponValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (!response.isSuccessful()
                && (response.getResult() == -10 || response.getResult() == -12 || activity.state == 0)) {
            activity.showConfirmDialog(false, activity.getResources().getString(R.string.new_activity_phone_used));
        }
    }
}
