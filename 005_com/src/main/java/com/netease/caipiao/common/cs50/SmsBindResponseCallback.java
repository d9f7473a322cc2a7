/*
 * Handles a reply for CS50SMSActivity and always hides the progress indicator first. Result 1 sets
 * bind status 2, finishes the activity and posts DelayedFinishTask on the activity's handler 200
 * ms later. Any other result toasts its description when present.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.ToastUtils;

class SmsBindResponseCallback implements RequestCallback {
    final CS50SMSActivity activity;

    SmsBindResponseCallback(CS50SMSActivity act) {
        activity = act;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.hideProgress();
        if (response.getResult() == 1) {
            activity.activityInfo.setBindStatus(2);
            activity.finish();
            activity.handler.postDelayed(new DelayedFinishTask(this), 200);
        } else if (response.getResultDesc() != null) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
