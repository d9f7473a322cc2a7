/*
 * Runs the blocking Alipay PayTask.pay call in a Runnable and posts the raw result string to the
 * activity's handler as message 1100, the code AlipayResultHandler handles.
 */
package com.netease.caipiao.common.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    
	final RechargeChooseActivity activity;
	final String orderInfo;
	
	PayRunnable(RechargeChooseActivity activity, String info) {
		this.activity = activity;
		this.orderInfo = info;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		msg.what = 1100;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

}
