/*
 * Runnable that calls the football hall fragment's refreshTimer each time it runs.
 */
package com.netease.plugin.sportlive.fragment;

class RefreshTimerTask implements Runnable {
	
	final ArenaHallFootballFragment fragment;
	
    RefreshTimerTask (ArenaHallFootballFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void run() {
		fragment.refreshTimer();
	}
}
