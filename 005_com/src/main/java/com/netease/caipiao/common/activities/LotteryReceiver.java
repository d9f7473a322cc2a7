/*
 * Receiver for MyLotteryActivity that handles login, logout, new-feedback and plugin-install
 * broadcasts once register() subscribes it. Tab 1 works with myLotteryFragment and tab 0 is where
 * logout lands. Feedback updates the new-message badge, and an updated lucky-buy plugin bundle
 * refreshes its fragment. unregister() removes the subscription.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;

class LotteryReceiver extends BroadcastReceiver {
	final MyLotteryActivity activity;

	LotteryReceiver(final MyLotteryActivity myLotteryActivity) {
		super();
		activity = myLotteryActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (NotificationHelper.loggedInAction.equals(action)) {
			if (intent.getBooleanExtra("isLoginSuccess", false)) {
				// On success, tab 1 notifies its fragment directly and tab 0 switches to tab 1;
				// any other tab is left alone.
				if (activity.currentTab == 1) {
					activity.myLotteryFragment.onLoginSuccess();
				} else if (activity.currentTab == 0) {
					activity.selectTab(1);
				}
			}
		} else if (NotificationHelper.loggedOutAction.equals(action)) {
			if (activity.currentTab == 1) {
				activity.myLotteryFragment.onLogout();
			}
			// Logout always ends on tab 0, with the lucky-buy fragment reference cleared before
			// the switch.
			activity.luckyBuyFragment = null;
			activity.selectTab(0);
		} else if (NotificationHelper.getNewFeedbackAction.equals(action)) {
			// The badge changes only while the parent MainActivity's current tab tag is "mine",
			// and the number it shows is AppState.selectedIndex.
			if(((MainActivity) activity.getParent()).getCurrentTabTag2() != null && ((MainActivity) activity.getParent()).getCurrentTabTag2().equals("mine")) {
				activity.newMsgView.setText("" + AppState.getInstance().selectedIndex);
				activity.newMsgView.setVisibility(View.VISIBLE);
			}
		} else if ("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED".equals(action)) {
			if ("com.netease.plugin.luckybuy".equals(intent.getStringExtra("Bundle-PackageName"))) {
				// Only an install flagged as an update for this one plugin package triggers the
				// refresh.
				if (intent.getBooleanExtra("update", false)) {
					activity.refreshLuckyBuyFragment();
				}
			}
		}
	}

	public void register() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NotificationHelper.loggedInAction);
		intentFilter.addAction(NotificationHelper.loggedOutAction);
		intentFilter.addAction(NotificationHelper.getNewFeedbackAction);
		intentFilter.addAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
		activity.registerReceiver(this, intentFilter);
	}

	public void unregister() {
		activity.unregisterReceiver(this);
	}

}
