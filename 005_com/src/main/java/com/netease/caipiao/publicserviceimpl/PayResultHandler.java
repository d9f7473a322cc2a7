/*
 * Parses the Alipay result that AlipayTask posts as message 1100 and turns it into a call on the
 * shared static Alipay callback. A status of "9000" leads to splitting the result into signed
 * content and signature, which are sent to the server for verification. "8000" is reported as
 * success with a pending-confirmation message. Any other status is reported as failure with the
 * result's memo text.
 */
package com.netease.caipiao.publicserviceimpl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.caipiao.pay.AlipayResult;

import org.apache.http.util.EncodingUtils;

class PayResultHandler extends Handler {
  final PayThirdServiceImpl owner;

  PayResultHandler(PayThirdServiceImpl owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1100: {
      AlipayResult alipayResult = new AlipayResult((String) msg.obj);
      // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
      String resultStatus = alipayResult.getResultStatus();
      if (TextUtils.equals(resultStatus, "9000")) {
        try {
          // The content is everything before "&sign_type=" and the signature is the text after the
          // first "&sign=". For example, "a=1&sign_type=RSA&sign=xyz" gives content "a=1" and sign
          // "xyz". If either marker is missing, the substring or index step throws. The catch
          // below then reports failure with the memo.
          String payResult = EncodingUtils.getString(alipayResult.getResult()
                  .getBytes("UTF-8"), "utf-8");
          // 待签名串
          String content = payResult.substring(0,
                  payResult.indexOf("&sign_type="));
          // 签名串
          String sign = payResult.split("&sign=")[1];

          // Success is not reported here. The final outcome arrives later through
          // PayVerifyCallback once the server answers.
          owner.verifyPayResult(content, sign, PayThirdServiceImpl.alipayPayCallback);
          return;
        } catch (Exception e) {
          e.printStackTrace();
          PayThirdServiceImpl.alipayPayCallback.onPayFailed(alipayResult.getMemo());
        }
      } else if (TextUtils.equals(resultStatus, "8000")) {
        PayThirdServiceImpl.alipayPayCallback.onPaySuccess("支付结果确认中");
      } else {
        PayThirdServiceImpl.alipayPayCallback.onPayFailed(alipayResult.getMemo());
      }
    }
      break;
    default:
      // Every message code other than 1100 is ignored.
      break;
    }
  }
}
