/*
 * Handles the server reply to starting an activity payment. Result 100 with an
 * ActivityInfoResponse sets the shared user status to 7 and opens the returned payment URL in a
 * web view. Any other reply shows its description as a toast if one is present.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.util.ToastUtils;

class EpayResultListener implements RequestCallback {

    final ActivityStartClickListener owner;

    EpayResultListener(ActivityStartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.getResult() == 100 && response instanceof ActivityInfoResponse) {
            // Status 7 is the value LotteryActivityManager.onReceive checks before it shows the
            // complete-payment dialog.
            LotteryActivityManager.getInstance().getActivityInfo().setUserStatus(7);
            ActivityInfoResponse info = (ActivityInfoResponse) response;
            WebViewLauncher.openInWebView(owner.context, info.getEpayUrl(), true);
        } else if (response.getResultDesc() != null) {
            ToastUtils.showToast(owner.context, response.getResultDesc());
        }
    }
}
