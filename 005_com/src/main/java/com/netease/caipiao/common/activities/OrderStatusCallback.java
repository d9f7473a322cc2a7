/*
 * Callback for an order-status query. On success it finishes the recharge-choice screen, sends the
 * recharge result broadcast when fromFlag is "from_mybalance", and updates the title. Failures do
 * nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;

class OrderStatusCallback implements RequestCallback{
	
	OrderStatusCallback(RechargeChooseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response.isSuccessful()) {
			activity.finish();
			if(activity.fromFlag.equals("from_mybalance")){
				activity.sendRechargeResultBroadcast();
			}
			
			activity.updateTitle();	
			
		}
	}
	
	
	final RechargeChooseActivity activity;
}
