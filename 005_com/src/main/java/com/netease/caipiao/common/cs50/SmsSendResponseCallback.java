/*
 * Handles the SMS code reply for CS50SMSActivity after hiding its progress. Result 1 moves the
 * activity to step 1 with a countdown of 60 and updates the title. Result -35 passes the reply's
 * SMS content and target, plus the phone, to CS50SMSUploadActivity, then finishes. Any other
 * result toasts its description if present.
 */
package com.netease.caipiao.common.cs50;

import android.content.Intent;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.SMSCodeResponse;
import com.netease.caipiao.common.util.ToastUtils;

class SmsSendResponseCallback implements RequestCallback {
    final CS50SMSActivity activity;

    SmsSendResponseCallback(CS50SMSActivity act) {
        activity = act;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.hideProgress();
        if (response.getResult() == 1) {
            activity.step = 1;
            activity.countdown = 60;
            activity.updateTitle();
        } else if (response.getResult() == -35) {
            // Only SMSCodeResponse carries smsContent and smsTo, so this branch needs the parser
            // to have built one.
            SMSCodeResponse codeResponse = (SMSCodeResponse) response;
            Intent intent = new Intent(activity, CS50SMSUploadActivity.class);
            intent.putExtra("content", codeResponse.smsContent);
            intent.putExtra("smsTo", codeResponse.smsTo);
            intent.putExtra("mobile", activity.phone);
            activity.startActivity(intent);
            activity.finish();
        } else if (response.getResultDesc() != null) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
