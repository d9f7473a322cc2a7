/*
 * Dialog click handler that records a bets_confirmed event labelled with entry 13 of the label
 * array, removes the cached bet items for the game key and finishes the activity.
 */
package com.netease.caipiao.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.netease.caipiao.common.analytics.EventTracker;

final class ConfirmBetListener implements DialogInterface.OnClickListener {
	final EventTracker tracker;
	final CharSequence[] sequences;
	final String gameKey;
	final Activity activity;

	ConfirmBetListener(EventTracker tracker, CharSequence[] sequences, String gameKey, Activity activity) {
		this.tracker = tracker;
		this.sequences = sequences;
		this.gameKey = gameKey;
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// sequences must have at least 14 entries, or this click throws before the cache is
		// cleared.
		tracker.addEvent("bets_confirmed", sequences[13]);
        AwardDisplayUtil.removeCachedBetItems(gameKey);
		activity.finish();
	}
}
