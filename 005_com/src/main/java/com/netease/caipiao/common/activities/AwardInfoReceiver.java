/*
 * Listens for app broadcasts while AwardInfoActivity is active. A refresh-award-list broadcast
 * logs a tracking event and refreshes the list, and a log-in or log-out broadcast notifies the
 * activity. register and unregister must be paired, since unregistering a receiver that is not
 * registered throws.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class AwardInfoReceiver extends BroadcastReceiver {

	final AwardInfoActivity	activity;

	AwardInfoReceiver(AwardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (NotificationHelper.refreshAwardListAction.equals(action)) {
			activity.eventTracker.addEvent("lottery_history", (CharSequence) activity.eventTags[4]);
			activity.refreshRoot.refresh();
		} else if (NotificationHelper.loggedInAction.equals(action) || NotificationHelper.loggedOutAction.equals(action)) {
			activity.onLoginStateChanged();
		}
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(NotificationHelper.refreshAwardListAction);
		filter.addAction(NotificationHelper.loggedInAction);
		filter.addAction(NotificationHelper.loggedOutAction);
		activity.registerReceiver(this, filter);
	}

	public void unregister() {
		activity.unregisterReceiver(this);
	}
}
