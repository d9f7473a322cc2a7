/*
 * Handles the reply to an Alipay recharge order request for the recharge-choice screen. On success
 * it stores the returned lottery order id in rechargeExtra and passes the signed order string to
 * startPayThread. A network error shows an icon toast, and other failures only restore the row
 * state.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.AlipayOrderInfoResponse;
import com.netease.caipiao.common.util.ToastUtils;

class AlipayRechargeListener implements RequestCallback{
	
	AlipayRechargeListener(RechargeChooseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {	
		// The Alipay row leaves its progress state on every outcome before the response is examined.
		activity.restoreRechargeState(3);
		if (response.isSuccessful()) {
			// The cast assumes a successful reply to this request is an AlipayOrderInfoResponse.
			AlipayOrderInfoResponse rsp = (AlipayOrderInfoResponse) response;
			activity.rechargeExtra = rsp.getLotteryOrderId();
			String orderInfo = rsp.getData();
			activity.startPayThread(orderInfo);

		}else if (response.isNetworkError()) {
			ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
		}	
		
	}

	final RechargeChooseActivity activity;
}
