/*
 * Runnable that sets the activity's trend guide view to GONE, for posting later.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

/**
 * Hides the trend guide view.
 */
class BettingHideViewTask implements Runnable {

	final BettingActivity activity;

	BettingHideViewTask(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.trendGuideView.setVisibility(View.GONE);
	}

}
