/*
 * Runnable that calls updateCountdown on the trend charts activity when posted.
 */
package com.netease.caipiao.szc.activities;

/**
 * Refreshes countdown.
 */
class TrendChartsRefreshTask implements Runnable {

	final TrendChartsNewActivity activity;

	TrendChartsRefreshTask(TrendChartsNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateCountdown();
	}

}
