/*
 * Runnable that makes the myLotteryButton and luckyBuyButton of a MyLotteryActivity clickable
 * again when it runs.
 */
package com.netease.caipiao.common.activities;

class EnableClickRunnable implements Runnable {
	final MyLotteryActivity activity;

	EnableClickRunnable(MyLotteryActivity myLotteryActivity) {
		activity = myLotteryActivity;
	}
	
	@Override
	public void run() {
		activity.myLotteryButton.setClickable(true);
		activity.luckyBuyButton.setClickable(true);
	}
}
