/*
 * Handles the verify-code request for a mobile number. A failure resets the countdown and the
 * button. One result code hands off to an SMS upload page, and other outcomes are reported by
 * toast.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.VerifyCodeResponse;
import com.netease.caipiao.common.util.ToastUtils;

class VerifyCodeCallback implements RequestCallback {

    final UserInfoActivity activity;
    final String mobile;

    VerifyCodeCallback(UserInfoActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (!response.isSuccessful()) {
            // The reset happens before the branches below and does not depend on which branch is
            // taken.
            activity.countdown = 0;
            activity.resetVerifyButton();
        }
        // -104: the verify code has to be sent by SMS from the device
        if (response.getResult() == -104) {
            // The cast assumes a response with this result code is a VerifyCodeResponse.
            VerifyCodeResponse verifyCodeResponse = (VerifyCodeResponse) response;
            Intent intent = new Intent(activity, SMSUploadActivity.class);
            intent.putExtra("content", verifyCodeResponse.getSmsContent());
            intent.putExtra("smsTo", verifyCodeResponse.getSmsTo());
            intent.putExtra("mobile", mobile);
            // The upload page's result comes back to the activity with request code 1111.
            activity.startActivityForResult(intent, 1111);
        } else if (response.isNetworkError()) {
            ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
        } else if (!TextUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
