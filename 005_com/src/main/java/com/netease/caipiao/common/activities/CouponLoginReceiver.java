/*
 * Broadcast receiver for the coupon redeem screen that rebuilds the title view when a logged-in
 * broadcast arrives and ignores every other action.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.common.util.NotificationHelper;

class CouponLoginReceiver extends BroadcastReceiver {
	
	final RedeemCouponActivity activity;
	
	CouponLoginReceiver(RedeemCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NotificationHelper.loggedInAction.equals(intent.getAction())) {
            activity.ensureTitleView();
        }
	}

}
