/*
 * Clicks the adapter's first tab button; createViews posts it, so the first tab gets selected
 * later on the UI thread.
 */
package com.netease.plugin.sportlive.adapter;

class ClickFirstTabTask implements Runnable {
	
	final GradeListAdapter adapter;
	
	ClickFirstTabTask(GradeListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.tabButtons[0].performClick();
	}
}
