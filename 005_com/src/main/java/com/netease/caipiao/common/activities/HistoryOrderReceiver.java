/*
 * Receiver that keeps the order list of a MyHistoryOrderActivity in step with the login state.
 * After register(), a successful login resets to page 1 and requests 10 orders with the current
 * time and rule filters, and an OrderHistoryCallback handles the reply. A logout empties the list
 * and shows the empty view. unregister() undoes register() on the same activity.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class HistoryOrderReceiver extends BroadcastReceiver {
	final MyHistoryOrderActivity activity;

	HistoryOrderReceiver(final MyHistoryOrderActivity myHistoryOrderActivity) {
		super();
		activity = myHistoryOrderActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(NotificationHelper.loggedInAction.equals(action)) {
			if(intent.getBooleanExtra("isLoginSuccess", false)) {
				activity.page = 1;
				OrderHistoryCallback orderCallback = new OrderHistoryCallback(activity);
				activity.requestOrders(orderCallback, activity.page, 10, activity.timeIndex,
						activity.ruleIndex);
			}
		} else if(NotificationHelper.loggedOutAction.equals(action)) {
			// Footers are removed first so that emptyView is not stacked under an old loading or
			// retry footer.
			activity.orderAdapter.clearItems();
			activity.removeFooters();
			activity.listView.addFooterView(activity.emptyView);
		}
	}
	
	public void register() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NotificationHelper.loggedInAction);
		intentFilter.addAction(NotificationHelper.loggedOutAction);
		activity.registerReceiver(this, intentFilter );
	}
	
	public void unregister() {
		activity.unregisterReceiver(this);
	}
	
}
