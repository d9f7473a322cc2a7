/*
 * Handles the server's reply to the payment verification sent by WXPayEntryActivity.verifyPayment,
 * and finishes that activity whatever the outcome.
 */
package com.netease.caipiao.wxapi;

import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.publicserviceimpl.PayThirdServiceImpl;

/**
 * 微信支付结果校验请求的回调监听器<br>
 * 用以在微信支付结束以后，处理服务端对支付结果的校验<br>
 * 请求成功或返回码为-1000时视为支付成功
 */
class WXPayResultCallback implements RequestCallback {

    /**
     * Serves as the Context for toasts and broadcasts, and is finished at the end of every reply.
     */
    final WXPayEntryActivity activity;

    WXPayResultCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful() ||
                (response.getResult() == -1000)) {
            // A registered PayThirdServiceImpl.wxPayCallback takes precedence and is cleared so it
            // fires once. Without one, the app shows a toast and broadcasts paySuccessAction and
            // closePayUnitedAction to its own package.
            if (null != PayThirdServiceImpl.wxPayCallback) {
                PayThirdServiceImpl.wxPayCallback.onPaySuccess("");
                PayThirdServiceImpl.wxPayCallback = null;
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.pay_success));
                activity.sendBroadcast(new Intent(NotificationHelper.paySuccessAction).setPackage(activity.getPackageName()));
                activity.sendBroadcast(new Intent(NotificationHelper.closePayUnitedAction).setPackage(activity.getPackageName()));
            }
        } else {
            // Failure mirrors success: the callback gets onPayFailed and is cleared; otherwise a
            // pay_uncomplete toast is shown.
            if (null != PayThirdServiceImpl.wxPayCallback) {
                PayThirdServiceImpl.wxPayCallback.onPayFailed("");
                PayThirdServiceImpl.wxPayCallback = null;
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.pay_uncomplete));
            }
        }
        activity.finish();
    }
}
