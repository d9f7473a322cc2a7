/*
 * Helpers for the WeChat pay SDK: a check of the installed app's supported API level, the
 * channel's app id, and a PayReq filled from the pay parameters bean.
 */
package com.netease.caipiao.common.util;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

public class WXPayUtils {

	public static boolean isApiSupported(com.tencent.mm.sdk.openapi.IWXAPI api, String channel) {
		int wxSdkVersion = api.getWXAppSupportAPI();
		// Compares only the supported API level against a fixed minimum.
		return wxSdkVersion >= 570425345;
	}

	public static String getAppId() {
		return ChannelManager.getInstance().getChannelConfig2().getWeixinAppId();
	}

	public static com.tencent.mm.sdk.modelpay.PayReq buildPayRequest(WXPayParamsBean param) {
		com.tencent.mm.sdk.modelpay.PayReq request = new com.tencent.mm.sdk.modelpay.PayReq();
		request.appId = getAppId();
		request.partnerId = param.getPartnerId();
		request.prepayId = param.getPrepayId();
		request.nonceStr = param.getNonceStr();
		request.timeStamp = param.getTimeStamp();
		// packageValue is the fixed Sign=WXPay value; every other field comes from the params bean
		// or the channel config.
		request.packageValue = "Sign=WXPay";
		request.sign = param.getWeixinSign();
		return request;
	}
}
