/*
 * Handles the reply to an activity request made from CS50HomeActivity. A successful
 * ActivityInfoResponse sets the shared activity info's user status to 7, opens its epay URL in a
 * web view and finishes the home screen. Any other reply shows its failure description as a toast,
 * if there is one.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.util.ToastUtils;

class HomeRequestCallback implements RequestCallback {
    final CS50HomeActivity activity;

    HomeRequestCallback(CS50HomeActivity act) {
        activity = act;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.getResult() == BaseResponse.STATUS_SUCCESS && response instanceof ActivityInfoResponse) {
            LotteryActivityManager.getInstance().getActivityInfo().setUserStatus(7);
            WebViewLauncher.openInWebView(activity, ((ActivityInfoResponse) response).getEpayUrl(), true);
            activity.finish();
        } else if (response.getResultDesc() != null) {
            ToastUtils.showToast(activity, response.getResultDesc());
        }
    }
}
