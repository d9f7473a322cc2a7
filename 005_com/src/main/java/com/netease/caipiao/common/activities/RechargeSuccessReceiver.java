/*
 * Closes the recharge-choice screen when the united-pay close broadcast arrives. Before finishing,
 * it sends the recharge result broadcast if fromFlag is "from_mybalance" and updates the title.
 * Call unregisterActions only after registerActions, since unregistering a receiver that was never
 * registered throws.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class RechargeSuccessReceiver extends BroadcastReceiver {
	
	final RechargeChooseActivity activity;
	
	RechargeSuccessReceiver(RechargeChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(NotificationHelper.closePayUnitedAction)){
			if(activity.fromFlag.equals("from_mybalance")){
				activity.sendRechargeResultBroadcast();
			}
			
			activity.updateTitle();	
			activity.finish();		
		}

	}

	public void registerActions() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(NotificationHelper.closePayUnitedAction);
		activity.registerReceiver(this, filter);
	}

	public void unregisterActions() {
		activity.unregisterReceiver(this);
	}

}
