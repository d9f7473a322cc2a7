/*
 * Receives payment broadcasts for MorePeriodsBetActivity. After a successful payment it drops the
 * cached bet items for the paid game, clears AppState's match infos and finishes the activity. The
 * internal pay action triggers checkLoginAndBet instead. register and unregister must be called in
 * pairs on the same activity.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;

class PeriodsBetReceiver extends BroadcastReceiver {

	final MorePeriodsBetActivity activity;

	PeriodsBetReceiver(MorePeriodsBetActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(NotificationHelper.paySuccessAction)) {
			String gameEn = intent.getStringExtra("gameEn");
			AwardDisplayUtil.removeCachedBetItems(gameEn);
			AppState.getInstance().getMatchInfos().clear();
			activity.finish();
		} else if ("MorePeriodsBetActivity_PAY".equals(action)) {
			activity.checkLoginAndBet();
		}
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(NotificationHelper.paySuccessAction);
		filter.addAction("MorePeriodsBetActivity_PAY");
		// On Android 13 and later the receiver is registered as not exported, so other apps cannot
		// deliver these actions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(this, filter);
		}
	}

	public void unregister() {
		activity.unregisterReceiver(this);
	}

}
