/*
 * Runnable that calls refreshPeriod(false) on the activity when posted.
 */
package com.netease.caipiao.szc.activities;

/**
 * Refresh period state.
 */
class BettingStateTask implements Runnable {

	final BettingActivity activity;

	BettingStateTask(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPeriod(false);
	}

}
