/*
 * Runnable that calls ArenaLiveFragment.timeTvFlick each time it runs.
 */
package com.netease.plugin.sportlive.fragment;

class TimeFlickTask implements Runnable {
	
	final ArenaLiveFragment fragment;
	
	TimeFlickTask (ArenaLiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
			fragment.timeTvFlick();		
	}
}
