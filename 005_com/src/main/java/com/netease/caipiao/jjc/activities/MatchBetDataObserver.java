/*
 * Observer that refreshes the match-bet screen's total text each time the observed data set
 * reports a change.
 */
package com.netease.caipiao.jjc.activities;

import android.database.DataSetObserver;

class MatchBetDataObserver extends DataSetObserver {
	final MatchBetActivity activity;

	MatchBetDataObserver(MatchBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		activity.updateTotalText();
	}
}
