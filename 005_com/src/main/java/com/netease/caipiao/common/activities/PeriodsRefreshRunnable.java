/*
 * Runnable that calls MorePeriodsBetActivity.adjustValue with the position captured at
 * construction, for later execution.
 */
package com.netease.caipiao.common.activities;

class PeriodsRefreshRunnable implements Runnable {

	final MorePeriodsBetActivity activity;

	final int position;

	PeriodsRefreshRunnable(MorePeriodsBetActivity mainActivity, int pos) {
		activity = mainActivity;
		this.position = pos;
	}

	public void run() {
		activity.adjustValue(position);
	}

}
