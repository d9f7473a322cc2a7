/*
 * Runnable posted by ScrollTouchListener that calls syncScroll on the listener's dialog.
 */
package com.netease.caipiao.szc.trendchart;

class ScrollRunnable implements Runnable {
	final ScrollTouchListener touchListener;

	ScrollRunnable(ScrollTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		touchListener.dialog.syncScroll();
	}
}
