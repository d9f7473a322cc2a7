/*
 * Applies a bet multiple picked in the bet-times popup. The clicked view's Integer tag becomes
 * curBetTimesIndex, the popup marks that item, and the popup is hidden. The label then shows the
 * amount followed by 元, and the price view is refreshed for the current match.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;

import com.netease.plugin.sportlive.type.ArenaHallMatchInfo;

class FootballBetTimesClickListener implements View.OnClickListener {
	
	final ArenaHallFootballFragment fragment;
	
    FootballBetTimesClickListener (ArenaHallFootballFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			Integer value = (Integer) v.getTag();
			fragment.curBetTimesIndex = value;
			fragment.betTimePopupWindow.selectToggle(fragment.curBetTimesIndex);
			fragment.hideBetTimesDialog();
			fragment.timesView.setText(fragment.arenaHallBettines[fragment.curBetTimesIndex] + "元");	
			// The price refresh is skipped when no matches are loaded or curMatchIndex is past the
			// end of the list.
			if (fragment.matchInfos != null && fragment.curMatchIndex < fragment.matchInfos.size()) {
				final ArenaHallMatchInfo matchInfo = fragment.matchInfos.get(fragment.curMatchIndex);
				fragment.refreshPriceView(matchInfo);
			}
		}
	}
}
