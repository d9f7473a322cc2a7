/*
 * Calls MorePeriodsBetActivity.adjustValue for the position stored when the runnable was created.
 */
package com.netease.caipiao.common.activities;

class PeriodsUpdateRunnable implements Runnable {

	final MorePeriodsBetActivity activity;

	final int position;

	PeriodsUpdateRunnable(MorePeriodsBetActivity mainActivity, int pos) {
		activity = mainActivity;
		position = pos;
	}

	public void run() {
		activity.adjustValue(position);
	}
}
