/*
 * Runnable that calls ArenaLiveFragment.listAutorefresh each time it runs.
 */
package com.netease.plugin.sportlive.fragment;

class ListAutoRefreshTask implements Runnable {
	
	final ArenaLiveFragment fragment;
	
	ListAutoRefreshTask (ArenaLiveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.listAutorefresh();
	}
}
