package com.netease.caipiao.common.util;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

public class WXPayUtils {

	public static boolean isApiSupported(com.tencent.mm.sdk.openapi.IWXAPI api, String channel) {
		int wxSdkVersion = api.getWXAppSupportAPI();
		return wxSdkVersion >= 570425345;
	}

	public static String getAppId() {
		return ChannelManager.getInstance().getChannelConfig2().getWeixinAppId();
	}

	public static com.tencent.mm.sdk.f.a_2 buildPayRequest(WXPayParamsBean param) {
		com.tencent.mm.sdk.f.a_2 request = new com.tencent.mm.sdk.f.a_2();
		request.c = getAppId();
		request.d = param.getPartnerId();
		request.e = param.getPrepayId();
		request.f = param.getNonceStr();
		request.g = param.getTimeStamp();
		request.h = "Sign=WXPay";
		request.i = param.getWeixinSign();
		return request;
	}
}
