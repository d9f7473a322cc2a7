/*
 * Handles the coupon SMS upload response and ignores any whose type is not 41. Success finishes
 * the activity through finishWithBroadcast. An expired session triggers one login redirect by
 * resetting the session state to 0 and broadcasting jumpToPageAction. Other failures show the
 * server's result description as a toast when it is non-empty.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

class SmsUploadCallback implements RequestCallback {
    
    final CouponSMSUploadActivity activity;

    SmsUploadCallback(final CouponSMSUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(final BaseResponse response) {
        if (response.getResponseType() != 41)
            return;
        if (response.isSuccessful())
            activity.finishWithBroadcast();
        else if (response.isSessionExpired()) {
            // Once loginShowing is set, a repeated expiry shows the server's message instead of
            // redirecting again.
            if (AppState.loginShowing) {
                ToastUtils.showToast(activity, response.getResultDesc());
            } else {
                // The flag is set before the broadcast goes out, so responses handled afterwards
                // already see it set.
                AppState.loginShowing = true;
                UserSession userSession = AppState.getInstance().getUserSession();
                if (userSession != null) {
                    userSession.setState(0);
                }
                Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                // setPackage limits delivery of the broadcast to receivers in this app's own
                // package.
                intent.setPackage(activity.getPackageName());
                AppState.getInstance().getAppContext().sendBroadcast(intent);
            }
        } else if (!StringUtils.isEmpty(response.getResultDesc()))
            ToastUtils.showToast(activity, response.getResultDesc());
        else if (!StringUtils.isEmpty(response.getResultDesc()))
            ToastUtils.showToast(activity, response.getResultDesc());
    }
}
