/*
 * Runnable that calls updateGuideEnterCount on the activity when posted.
 */
package com.netease.caipiao.szc.activities;

class BettingUpdateTask implements Runnable {

	final BettingActivity activity;

	BettingUpdateTask(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateGuideEnterCount();
	}

}
