/*
 * Handles the reply to a bet-setting request on the order screen: on success it shows dialog 9 and
 * calls markFollowPrompted with the order's game code, otherwise it shows a "setting failed,
 * please retry" toast.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.ToastUtils;

class BetSettingResultListener implements RequestCallback {
	
	BetSettingResultListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            activity.showDialog(9);
            activity.markFollowPrompted(activity.order.getGameEn());
        } else {
            ToastUtils.showToast(activity, "设置失败，请重试");
        }
	}
	
	final OrderDetailActivity activity;

}
