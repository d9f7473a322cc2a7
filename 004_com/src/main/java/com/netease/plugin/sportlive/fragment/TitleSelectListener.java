/*
 * Switches the live-score fragment to the score type picked in the title dropdown. It clears the
 * leagues, relabels the button and sets the period index to 0 before refreshView. Picking the
 * current type does nothing.
 */
package com.netease.plugin.sportlive.fragment;

import java.util.ArrayList;

class TitleSelectListener implements TitleSelectCallback {
	
	final ArenaLiveFragment fragment;
	final ArrayList titles;
	
	TitleSelectListener (ArenaLiveFragment fragment, ArrayList titles) {
		this.fragment = fragment;
		this.titles = titles;
	}

	@Override
	public void onItemSelected(int position) {
		if (fragment.currentTitle.ordinal() != position){
			fragment.leaguesChoozen.clear();
			fragment.leaguesMatches.clear();
			// position must be a valid ScoreType ordinal; for example, 1 selects DCBF.
			fragment.currentTitle = ScoreType.values()[position];
			fragment.btnGame.setText((CharSequence)titles.get(position));
			fragment.currentPeroidIndex = 0;
			fragment.refreshView();
		}
	}

	@Override
	public void onDropdownShown() {
        fragment.gameTriangleAnimation(true, fragment.gameTriangle);
	}
}
