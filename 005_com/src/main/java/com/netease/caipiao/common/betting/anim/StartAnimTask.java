/*
 * Runnable that calls startAnim on a bet view. It is posted after the numbers are redrawn, so the
 * animation starts on a later UI pass.
 */
package com.netease.caipiao.common.betting.anim;

class StartAnimTask implements Runnable {
	final BaseBetView view;

	StartAnimTask(BaseBetView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.startAnim();
	}
}
