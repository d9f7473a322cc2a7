/*
 * Broadcast receiver bound to one MyAccountActivity that reacts to three NotificationHelper
 * actions: closing the balance screen, a password change and a login result. register() must be
 * called to subscribe it, with a filter that holds exactly those three actions, before onReceive
 * can fire.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.util.NotificationHelper;

class AccountReceiver extends BroadcastReceiver {
	final MyAccountActivity activity;

	AccountReceiver(final MyAccountActivity myAccountActivity) {
		super();
		activity = myAccountActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// A close-balance broadcast ends the screen unconditionally.
		if (NotificationHelper.closeBalanceAction.equals(action)) {
			this.activity.finish();
		} else if (NotificationHelper.changePasswordAction.equals(action)) {
			((Lottery) activity.getApplication()).handleUri((String) null);
		} else if (NotificationHelper.loggedInAction.equals(action)) {
			// Only a failed login closes the screen; a successful one leaves it open.
			if(!intent.getExtras().getBoolean("isLoginSuccess")) {
				this.activity.finish();
			}
		}
	}
	
	public void register() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NotificationHelper.closeBalanceAction);
		intentFilter.addAction(NotificationHelper.changePasswordAction);
		intentFilter.addAction(NotificationHelper.loggedInAction);
		activity.registerReceiver(this, intentFilter );
	}
}
