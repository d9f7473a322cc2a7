/*
 * A Runnable that, when run, refreshes AwardInfoActivity's refresh root.
 */
package com.netease.caipiao.common.activities;

class AwardInfoRefreshRunnable implements Runnable {
	final AwardInfoActivity	activity;

	AwardInfoRefreshRunnable(AwardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshRoot.refresh();
	}
}
