/*
 * Runnable that calls checkPeriodTimer on the activity when posted.
 */
package com.netease.caipiao.szc.activities;

class BettingLoadTask implements Runnable {

	final BettingActivity activity;

	BettingLoadTask(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkPeriodTimer();
	}

}
