/*
 * Handles a new period picked in the live-score period dropdown. A changed index resets league
 * choices and relabels the button. It then rebuilds the period's matches from the cached
 * allMatchInfos, or calls refreshView when nothing is cached. Picking the current period again
 * does nothing.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;

import com.netease.plugin.sportlive.type.LiveScoreMatchInfo.MatchStatus;

import java.util.ArrayList;

class PeriodSelectListener implements TitleSelectCallback {
	
	final ArenaLiveFragment fragment;
	final ArrayList periods;
	
	PeriodSelectListener (ArenaLiveFragment fragment, ArrayList periods) {
		this.fragment = fragment;
		this.periods = periods;
	}

	@Override
	public void onItemSelected(int position) {
		if (fragment.currentPeroidIndex != position){
			fragment.currentPeroidIndex = position;
			// League choices and league lists from the previous period are dropped.
			fragment.leaguesChoozen.clear();
			fragment.leaguesMatches.clear();
			fragment.btnPeriod.setText(fragment.removeYear((String)periods.get(position)));
			fragment.loadingView.setVisibility(View.GONE);
			
			if (fragment.allMatchInfos != null){
				// Tabs other than favourites clear both empty footers and rebuild their list
				// through matchListAction.
				if (fragment.currentTabIndex != MatchStatus.MY_FAV.ordinal()){
					fragment.liveListView.getListView().removeFooterView(fragment.emptyView);
					fragment.liveListView.getListView().removeFooterView(fragment.emptyView1);
					fragment.allCurPeriodMatchInfos = fragment.getAllMatchInfosByPeriod(fragment.allMatchInfos, fragment.getCurrentPeroidStr());
					int selectedTabIndex = fragment.currentTabIndex;
					fragment.matchListAction(selectedTabIndex);
				} else {
					// On the favourites tab only the league list is regenerated. Because the
					// choices were just cleared, every league becomes chosen.
					fragment.allCurPeriodMatchInfos = fragment.getAllMatchInfosByPeriod(fragment.allMatchInfos, fragment.getCurrentPeroidStr());
					if (fragment.allCurPeriodMatchInfos != null && fragment.allCurPeriodMatchInfos.size() > 0){
						fragment.generateMatchLeaguesList(fragment.allCurPeriodMatchInfos);
						if (fragment.leaguesChoozen.size() == 0)
							fragment.leaguesChoozen = fragment.combineLeaguesList();
					}
				}
			} else {
				fragment.refreshView();
			}
		}
	}

	@Override
	public void onDropdownShown() {
        fragment.gameTriangleAnimation(true, fragment.gameTriangle1);
	}
}
