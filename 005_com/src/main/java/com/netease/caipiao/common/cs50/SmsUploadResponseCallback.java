/*
 * Handles the reply for CS50SMSUploadActivity in three ways. A successful ActivityInfoResponse
 * sets the shared user status to 7 and opens its epay URL in a web view. A network error shows the
 * network-error toast with its icon, and otherwise a non-null description is toasted. Toasts and
 * the web view use the application context, and this callback never finishes the upload activity.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.util.ToastUtils;

class SmsUploadResponseCallback implements RequestCallback {
    final CS50SMSUploadActivity activity;

    SmsUploadResponseCallback(CS50SMSUploadActivity act) {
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
