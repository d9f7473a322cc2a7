/*
 * Receives Weixin payment results and, on success, has the server verify them before the outcome
 * is reported. onCreate shows the pay_united_guide layout with its hint hidden and creates the API
 * with WXPayUtils.getAppId(). It then hands the launching intent to that API so that onResp is
 * called. Failures are reported at once through the static PayThirdServiceImpl.wxPayCallback or a
 * toast. A success goes to verifyPayment, and WXPayResultCallback reports the server's answer and
 * closes the activity.
 */
package com.netease.caipiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.PayRechargeRequest;
import com.netease.caipiao.common.util.WXPayUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.publicserviceimpl.PayThirdServiceImpl;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于接收微信的支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_united_guide);

		View hintTV = findViewById(R.id.pay_hint_tv);
		hintTV.setVisibility(View.GONE);

		// 创建微信接口实例
		wxApi = WXAPIFactory.createWXAPI(this, WXPayUtils.getAppId());

		// 处理微信传来的结果
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// wxApi is set in onCreate, which runs before any onNewIntent on this instance.
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {

		// 类型5为微信支付的回应
		if (resp != null && resp.getType() == 5) {
			// 微信支付
			if (resp.errCode == 0) {
				// The activity is not finished on this path; WXPayResultCallback finishes it once
				// the verification reply arrives.
				Bundle b = new Bundle();
				resp.toBundle(b);
				verifyPayment(b);
			} else {

				// The static callback is cleared after use so that it receives the failure only
				// once; when there is no callback, the user sees a toast instead.
				if (null != PayThirdServiceImpl.wxPayCallback) {
					PayThirdServiceImpl.wxPayCallback.onPayFailed("");
					PayThirdServiceImpl.wxPayCallback = null;
				} else {
					ToastUtils.showToast(this, getString(R.string.pay_uncomplete));
				}
				finish();
			}
		} else {
			if (null != PayThirdServiceImpl.wxPayCallback) {
				PayThirdServiceImpl.wxPayCallback.onPayFailed("");
				PayThirdServiceImpl.wxPayCallback = null;
			} else {
				ToastUtils.showToast(this, getString(R.string.pay_uncomplete));
			}
			finish();
		}
	}

	/**
	 * 向服务端提交支付结果的证书
	 */
	public void verifyPayment(Bundle bundle) {

		PayRechargeRequest request = new PayRechargeRequest();
		request.setListener(new WXPayResultCallback(this));

		// 使用JSON来封装验证信息
		JSONObject data = new JSONObject();
		try {
			// putOpt adds nothing when the value is null, so a bundle without returnKey sends an
			// empty JSON object, URL-encoded.
			data.putOpt("returnKey", bundle.getString("returnKey"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.verifyPaySign(2,
				URLEncoder.encode(data.toString()));
	}
}
