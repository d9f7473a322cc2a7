package com.netease.caipiao.publicservice.payservice;

/**
 * Told the outcome of a third-party payment.
 */
public interface IPayResultService {

    void onPaySuccess(String message);

    void onPayFailed(String message);
}
