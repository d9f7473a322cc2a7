/*
 * Handles the Alipay result string that PayRunnable posts as message 1100, on the thread of this
 * Handler's Looper. A status of 9000 leads to splitting the result into the signed content and the
 * signature, which go to the activity's verifyPayResult. Every other status only shows a toast,
 * and messages with any other what value are ignored.
 */
package com.netease.caipiao.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.ToastUtils;

import org.apache.http.util.EncodingUtils;

class PayResultHandler extends Handler {

    final PayUnitedActivity activity;

    PayResultHandler(PayUnitedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // This code must match the what value that PayRunnable sets.
            case 1100: {
                AlipayResult payResult = new AlipayResult((String) msg.obj);

                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”时拆出待签内容和签名进行校验
                if (TextUtils.equals(resultStatus, "9000")) {
                    try {
                        // The signed content is everything before "&sign_type=", and the signature
                        // is everything after the first "&sign=". If either marker is missing,
                        // substring or the [1] index throws, and the catch tells the user the
                        // payment is incomplete.
                        String transContent = EncodingUtils.getString(payResult.getResult().getBytes("UTF-8"), "utf-8");
                        String alipayInfo = transContent.substring(0, transContent.indexOf("&sign_type="));
                        // For example, a=1&sign_type="RSA"&sign="xyz" yields alipayInfo a=1 and
                        // sign "xyz" with its quotes. Text after a second &sign= would be cut off.
                        String sign = transContent.split("&sign=")[1];
                        activity.verifyPayResult(alipayInfo, sign);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(activity, activity.getString(R.string.pay_uncomplete));
                    }
                } else {
                    // “8000”提示支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(activity, "支付结果确认中");
                    } else {
                        // 其他值提示支付未完成
                        ToastUtils.showToast(activity, activity.getString(R.string.pay_uncomplete));
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
