package com.netease.caipiao.publicservice.payservice;

import android.app.Activity;

/**
 * Third-party payment SDKs (WeChat, Alipay) as the host offers them.
 */
public interface PayThirdService {

    boolean isWXPaySupported();

    void invokeWeixinSdk(WXPayParamsBean wxPayParamsBean, IPayResultService payResultService);

    void invokeAlipaySdk(Activity activity, String payInfo, IPayResultService payResultService);
}
