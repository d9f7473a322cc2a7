/*
 * Dismiss callback that runs the odds fragment's triangleAnimation on mLeagueTriange with true.
 */
package com.netease.plugin.sportlive.fragment;

import com.netease.plugin.sportlive.widget.DismissCallback;

class OddsLeagueTriangleCallback implements DismissCallback {
	
	final ArenaOddsFragment fragment;
	
	OddsLeagueTriangleCallback (ArenaOddsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismissed() {
		fragment.triangleAnimation(fragment.mLeagueTriange, true);
	}
}
