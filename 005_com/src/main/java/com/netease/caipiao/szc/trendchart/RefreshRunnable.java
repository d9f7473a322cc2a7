/*
 * Runnable that calls the dialog's syncScroll when it runs, for posting to a handler.
 */
package com.netease.caipiao.szc.trendchart;

class RefreshRunnable implements Runnable {
	final TrendChartsViewDialog dialog;

	RefreshRunnable(TrendChartsViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.syncScroll();
	}
}
