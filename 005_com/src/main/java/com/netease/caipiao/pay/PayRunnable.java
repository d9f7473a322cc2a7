/*
 * Runs the Alipay PayTask on whichever thread executes it. It then hands the raw result string to
 * the activity's messageHandler as message 1100, so the result is handled on that handler's
 * thread.
 */
package com.netease.caipiao.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    final PayUnitedActivity activity;
    final String payInfo;

    PayRunnable(PayUnitedActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(this.payInfo);

        Message msg = new Message();
        msg.what = 1100;
        msg.obj = result;
        activity.messageHandler.sendMessage(msg);
    }

}
