/*
 * Launches third-party payments through the WeChat and Alipay SDKs. Each payment stores its result
 * callback in a static field shared by all instances. WeChat requests are sent straight to the
 * SDK. Alipay runs on a new thread through AlipayTask, returns through the handler as message
 * 1100, and its signed result is checked with the server in verifyPayResult. PayVerifyCallback
 * then reports the server's answer to the callback.
 */
package com.netease.caipiao.publicserviceimpl;

import android.app.Activity;
import android.os.Handler;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.PayRechargeRequest;
import com.netease.caipiao.common.util.WXPayUtils;
import com.netease.caipiao.publicservice.payservice.IPayResultService;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayThirdServiceImpl implements PayThirdService {
	/**
	 * Static and overwritten on every payment call, so only the callback of the latest WeChat or
	 * Alipay request receives results.
	 */
	public static IPayResultService wxPayCallback;
	public static IPayResultService alipayPayCallback;

	/**
	 * PayResultHandler calls the Handler no-argument constructor, which binds to the Looper of the
	 * thread that constructs this object. That thread must have a Looper, and Alipay results are
	 * handled on it.
	 */
	final Handler handler = new PayResultHandler(this);

	@Override
	public boolean isWXPaySupported() {
		IWXAPI wx = WXAPIFactory.createWXAPI(AppState.getInstance().getAppContext(),
				WXPayUtils.getAppId());
		return WXPayUtils.isApiSupported(wx, WXPayUtils.getAppId());
	}

	@Override
	public void invokeWeixinSdk(WXPayParamsBean wxParamsBean,
			IPayResultService payResultService) {
		// A null bean returns before the callback is stored, so an earlier callback stays in
		// place.
		if (wxParamsBean == null)
			return;
		wxPayCallback = payResultService;
		IWXAPI msgApi = WXAPIFactory.createWXAPI(AppState.getInstance().getAppContext(),
				WXPayUtils.getAppId());
		// The app id is registered with the SDK before the request is sent.
		msgApi.registerApp(WXPayUtils.getAppId());
		msgApi.sendReq(WXPayUtils.buildPayRequest(wxParamsBean));
	}

	@Override
	public void invokeAlipaySdk(Activity activity, String payInfo,
			IPayResultService payResultService) {
		// The callback is stored before the thread starts, so both AlipayTask and the handler can
		// reach it.
		alipayPayCallback = payResultService;
		AlipayTask task = new AlipayTask(this, activity, payInfo);
		new Thread(task).start();
	}

	/**
	 * Wraps the signed content and signature as the JSON fields gateSource and gateSign,
	 * URL-encodes the JSON text, and sends it with verifyPaySign. The verification result goes to
	 * the given callback through PayVerifyCallback.
	 */
	final void verifyPayResult(String gateSource, String gateSign,
			IPayResultService payResultService) {
		PayRechargeRequest request = new PayRechargeRequest();
		request.setListener(new PayVerifyCallback(this, payResultService));
		JSONObject jsonObject = new JSONObject();
		try {
			// putOpt skips a null value, so a missing part leaves that field out of the JSON
			// instead of failing.
			jsonObject.putOpt("gateSource", gateSource);
			jsonObject.putOpt("gateSign", gateSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppLogger.logInfo("PayVerify", "payResult = " + jsonObject.toString());
		// The one-argument URLEncoder.encode uses the platform's default charset.
		request.verifyPaySign(3,
				URLEncoder.encode(jsonObject.toString()));
	}
}
