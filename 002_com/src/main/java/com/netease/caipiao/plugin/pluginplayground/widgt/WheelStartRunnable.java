/*
 * Posted by startSpin with a 200 ms delay; runs spinWheel on the UI thread.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

class WheelStartRunnable implements Runnable {
	final LotteryWheelView wheelView;

	WheelStartRunnable(LotteryWheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void run() {
		wheelView.spinWheel();
	}
}
