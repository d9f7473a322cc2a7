/*
 * Handles the reply to the payment request for PayUnitedActivity. On success it toasts, broadcasts
 * the pay-success action and closes the activity. Otherwise it toasts that payment is incomplete
 * and leaves the activity open so the user can try again.
 */
package com.netease.caipiao.pay;

import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;

class PayCompleteCallback implements RequestCallback {

    final PayUnitedActivity activity;

    PayCompleteCallback(PayUnitedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // A result code of -1000 is handled exactly like a successful response.
        if (response.isSuccessful() || response.getResult() == -1000) {
            ToastUtils.showToast(activity, activity.getString(R.string.pay_success));
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.paySuccessAction);
            // setPackage limits the broadcast to receivers in this application's own package.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.pay_uncomplete));
        }
    }
}
