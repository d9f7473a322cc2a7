/*
 * Calls the Alipay SDK with the order string on whatever thread runs it, then posts the raw result
 * string to the owner's handler as message 1100. If any exception is thrown, it reports failure
 * directly to the static Alipay callback from that same thread.
 */
package com.netease.caipiao.publicserviceimpl;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {
  final PayThirdServiceImpl owner;
  final Activity activity;
  final String orderInfo;

  AlipayTask(PayThirdServiceImpl owner, Activity activity, String orderInfo) {
    this.owner = owner;
    this.activity = activity;
    this.orderInfo = orderInfo;
  }

  @Override
  public void run() {
    try {
      PayTask payTask = new PayTask(activity);
      String pay = payTask.pay(orderInfo);
      Message msg = new Message();
      msg.what = 1100;
      msg.obj = pay;
      // The message code 1100 is the case PayResultHandler parses. Sending through the handler
      // moves result handling onto the handler's thread.
      owner.handler.sendMessage(msg);
    } catch (Exception e) {
      PayThirdServiceImpl.alipayPayCallback.onPayFailed("支付未完成");
    }
  }
}
