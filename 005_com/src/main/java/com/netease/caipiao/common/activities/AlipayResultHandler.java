/*
 * Receives the Alipay SDK result string that PayRunnable posts as message 1100, and turns it into
 * an order-status query or a toast; other message codes are ignored.
 */
package com.netease.caipiao.common.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.pay.AlipayResult;

import org.apache.http.util.EncodingUtils;

class AlipayResultHandler extends Handler {
    
	final RechargeChooseActivity activity;
	
	AlipayResultHandler(RechargeChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1100: {
			AlipayResult payResult = new AlipayResult((String) msg.obj);

			String resultStatus = payResult.getResultStatus();

			// resultStatus 为“9000”时查询订单状态
			if (TextUtils.equals(resultStatus, "9000")) {

				String alipayResult = null;
				try {
					alipayResult = payResult.getResult();
					alipayResult = EncodingUtils.getString(
							alipayResult.getBytes("UTF-8"), 
							"utf-8");
					// orderInfo is the text before "&sign_type=" and sign is the text after
					// "&sign=". For example, "a=1&sign_type=RSA&sign=xyz" gives "a=1" and "xyz".
					// If either marker is missing, the code throws, the catch only logs, and no
					// query is sent.
					String orderInfo = alipayResult.substring(0,
							alipayResult.indexOf("&sign_type="));
					String sign = alipayResult.split("&sign=")[1];
					activity.queryOrderStatus(orderInfo, sign);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showToast(activity, "支付结果确认中");
				} else {
					// 其他值显示返回的说明
					ToastUtils.showToast(activity, payResult.getMemo());

				}
			}
			break;
		}
		default:
			break;
		}
	}

}
