/*
 * Dialog click handler that caches the current bet items under the game type, logs a
 * bets_confirmed event labelled with entry 12 of the label array, shows the saved hint and
 * finishes the activity.
 */
package com.netease.caipiao.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.types.bet.KL8BetItem;

import java.util.ArrayList;

final class SaveBetsListener implements DialogInterface.OnClickListener {
	final String gameType;
	final ArrayList items;
	final EventTracker tracker;
	final CharSequence[] sequences;
	final Activity activity;

	SaveBetsListener(String gameType, ArrayList items, EventTracker tracker, CharSequence[] sequences, Activity activity) {
		this.gameType = gameType;
		this.items = items;
		this.tracker = tracker;
		this.sequences = sequences;
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// For kl8, every item must be a KL8BetItem, or the cast throws. Frisbee mode is switched
		// off on each item before caching, so the cached items hold it off.
		if ("kl8".equals(gameType)) {
			for (Object item : items) {
				KL8BetItem frisbeeItem = (KL8BetItem) item;
				frisbeeItem.setFrisbeeMode(false);
			}
		}
		AwardDisplayUtil.cacheBetItems(gameType, items);
		tracker.addEvent("bets_confirmed", sequences[12]);
		ToastUtils.showToastRes(activity, R.string.confirm_save_hint);
		activity.finish();
	}
}
