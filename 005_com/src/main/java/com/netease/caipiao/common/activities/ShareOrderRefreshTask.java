package com.netease.caipiao.common.activities;

/**
 * Posted task that starts the countdown on the share order detail screen when it runs.
 */
class ShareOrderRefreshTask implements Runnable {
	
	final ShareOrderDetailActivity activity;
	
	ShareOrderRefreshTask(ShareOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startCountdown();
	}

}
