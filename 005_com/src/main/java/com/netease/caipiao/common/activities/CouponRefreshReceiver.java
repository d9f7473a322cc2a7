/*
 * Broadcast receiver that refreshes the coupon redeem screen's title on every broadcast it gets,
 * without checking the action.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CouponRefreshReceiver extends BroadcastReceiver {
	
	final RedeemCouponActivity activity;
	
	CouponRefreshReceiver(RedeemCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateTitle();
	}

}
