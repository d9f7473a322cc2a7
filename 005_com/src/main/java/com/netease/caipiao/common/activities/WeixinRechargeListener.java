/*
 * Handles the reply to a WeChat recharge order request. A successful RechargeResponse stores its
 * lottery order id in rechargeExtra. It then launches WeChat pay with the response's weixin
 * params, or shows a recharge-failed toast when those params are null.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.RechargeResponse;
import com.netease.caipiao.common.util.ToastUtils;

class WeixinRechargeListener implements RequestCallback{
	
	WeixinRechargeListener(RechargeChooseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// The WeChat row leaves its progress state before the response is examined, on failure too.
		activity.restoreRechargeState(2);
		// A successful reply of another type falls through to the network-error check, and unless
		// it is flagged as a network error, it produces no message.
		if (response.isSuccessful() && (response instanceof RechargeResponse)) {
			RechargeResponse rechargeResponse = (RechargeResponse)response;
			activity.rechargeExtra = rechargeResponse.getLotteryOrderId();

			if(rechargeResponse.getWeixinParams()!=null){
				activity.launchWeixinPay(rechargeResponse.getWeixinParams());
			}else{
				ToastUtils.showToast(activity, activity.getString(R.string.recharge_failed));
			}

		}else if (response.isNetworkError()) {
			ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
		}
	
	}

	final RechargeChooseActivity activity;
}
