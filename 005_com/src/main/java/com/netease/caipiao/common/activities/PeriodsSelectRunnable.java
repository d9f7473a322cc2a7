/*
 * Runs MorePeriodsBetActivity.adjustValue for the position fixed at construction, the same body as
 * the refresh and update runnables.
 */
package com.netease.caipiao.common.activities;

class PeriodsSelectRunnable implements Runnable {

	final MorePeriodsBetActivity activity;

	final int position;

	PeriodsSelectRunnable(MorePeriodsBetActivity mainActivity, int pos) {
		activity = mainActivity;
		this.position = pos;
	}

	public void run() {
		activity.adjustValue(position);
	}

}
