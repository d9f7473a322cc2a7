/*
 * Delayed runnable that ScrollTouchListener posts on finger-up; it reaches the dialog through that
 * listener and resyncs its scroll position.
 */
package com.netease.caipiao.common.trendcharts;

class ScrollResetTask implements Runnable {

	final ScrollTouchListener touchListener;

	@Override
	public void run() {
		touchListener.dialog.syncScrollPosition();
	}

	ScrollResetTask(ScrollTouchListener scrollTouchListener) {
		super();
		touchListener = scrollTouchListener;
	}
}
