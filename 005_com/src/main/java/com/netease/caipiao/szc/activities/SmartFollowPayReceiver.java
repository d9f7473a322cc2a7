/*
 * Broadcast receiver for the smart-follow screen, listening for two actions. A pay-success
 * broadcast clears cached bet items for the game in the extra and the match infos, then finishes
 * the activity. The screen's own pay action starts login-and-pay, but only when checkProfitValid
 * passes.
 */
package com.netease.caipiao.szc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;

class SmartFollowPayReceiver extends BroadcastReceiver {

	final SmartFollowBetActivity activity;

	SmartFollowPayReceiver(SmartFollowBetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(NotificationHelper.paySuccessAction)) {

			// The gameEn extra comes from the broadcast, not the activity.
			AwardDisplayUtil.removeCachedBetItems(intent.getStringExtra("gameEn"));
			AppState.getInstance().getMatchInfos().clear();
			activity.finish();

		} else if ("SmartFollowBetActivity_PAY".equals(action) && activity.checkProfitValid()) {

			// A failed checkProfitValid makes the pay action do nothing.
			activity.checkLoginAndPay();
		}
	}

	/**
	 * Must be paired with unregisterReceiver, and the activity is the registering context.
	 */
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(NotificationHelper.paySuccessAction);
		filter.addAction("SmartFollowBetActivity_PAY");
		activity.registerReceiver(this, filter);
	}

	/**
	 * Android throws IllegalArgumentException if this receiver was not registered.
	 */
	public void unregisterReceiver() {
		activity.unregisterReceiver(this);
	}
}
