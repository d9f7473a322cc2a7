/*
 * Runnable that calls autoChooseNext on the activity when posted.
 */
package com.netease.caipiao.szc.activities;

class BettingLaunchTask implements Runnable {

	final BettingActivity activity;

	BettingLaunchTask(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.autoChooseNext();
	}

}
