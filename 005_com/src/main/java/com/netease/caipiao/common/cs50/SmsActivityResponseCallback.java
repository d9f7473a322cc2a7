/*
 * Handles the reply to an activity request from CS50SMSActivity. Success with an
 * ActivityInfoResponse sets user status 7 and opens the epay URL in a web view. A network error
 * shows the network-error toast with its icon, and any other failure toasts its description if
 * there is one. The activity stays open, and the application context is used for the web view and
 * the toasts.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.util.ToastUtils;

class SmsActivityResponseCallback implements RequestCallback {
    final CS50SMSActivity activity;

    SmsActivityResponseCallback(CS50SMSActivity act) {
        activity = act;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.getResult() == BaseResponse.STATUS_SUCCESS && response instanceof ActivityInfoResponse) {
            LotteryActivityManager.getInstance().getActivityInfo().setUserStatus(7);
            WebViewLauncher.openInWebView(AppState.getInstance().getContext(), ((ActivityInfoResponse)response).getEpayUrl(), true);
        } else if (response.isNetworkError()){
            ToastUtils.showToastWithIcon(AppState.getInstance().getContext(), activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
        } else if (response.getResultDesc() != null) {
            ToastUtils.showToast(AppState.getInstance().getContext(), response.getResultDesc());
        }
    }
}
