/*
 * Runnable that calls refreshPeriod on the given PayUnitedActivity each time it runs.
 */
package com.netease.caipiao.pay;

class ActivityRefreshTask implements Runnable {
	final PayUnitedActivity activity;

	ActivityRefreshTask(PayUnitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPeriod();
	}
}
