/*
 * Receives the server's answer to the signature check sent by PayThirdServiceImpl.verifyPayResult
 * and reports it to the stored payment callback as success or failure.
 */
package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.publicservice.payservice.IPayResultService;

class PayVerifyCallback implements RequestCallback {
  final PayThirdServiceImpl owner;
  final IPayResultService callback;

  PayVerifyCallback(PayThirdServiceImpl owner, IPayResultService callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onLotteryRequestCompleted(BaseResponse response) {
    // a result code of -1000 is reported as success as well
    if (response.isSuccessful() || response.getResult() == -1000) {
      // Both outcomes pass an empty message, so no server text reaches the callback.
      callback.onPaySuccess("");
    } else {
      callback.onPayFailed("");
    }
  }
}
