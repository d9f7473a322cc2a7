/*
 * Links the league filter widget to the live-score fragment. applyFilter rebuilds leaguesChoozen
 * from the selected positions in combineLeaguesList and reloads the current tab's adapter through
 * queryMatches. It then refreshes the empty footers: when nothing matches, it adds the right
 * footer and sets the adapter again. countMatches counts the current period's matches in the
 * selected leagues and changes no fragment state.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;

import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo.MatchStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.netease.plugin.sportlive.widget.FilterCallback;

class LeagueFilterListener implements FilterCallback {
	
	final ArenaLiveFragment fragment;
	
	LeagueFilterListener (ArenaLiveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void applyFilter(final List<Integer> allItemIndexes, final List<Integer> selectedItemIndexes,
			final boolean isStretched, final List<Integer> activatedItemIndexes) {
		
		// A new list replaces the previous choice, so the choice holds exactly the checked items.
		fragment.leaguesChoozen = new ArrayList();
		ArrayList comList = fragment.combineLeaguesList();
		Iterator i = selectedItemIndexes.iterator();
		while (i.hasNext()){
			Integer index =(Integer) i.next();
			// Each selected index must be a valid position in comList; an index out of range
			// throws IndexOutOfBoundsException.
			fragment.leaguesChoozen.add((CharSequence) comList.get(index.intValue()));
		}
		fragment.adapter[fragment.currentTabIndex].setMatches(fragment.queryMatches(fragment.currentTabIndex));
		fragment.adapter[fragment.currentTabIndex].setFragment(fragment.currentTitle);
	
		// Both empty footers are removed first, so neither is left over from an earlier state
		// before one is added back below.
		fragment.liveListView.getListView().removeFooterView(fragment.emptyView);
		fragment.liveListView.getListView().removeFooterView(fragment.emptyView1);
		ArrayList listMatches = fragment.queryMatches(fragment.currentTabIndex);
		if (listMatches.size() == 0){
			// The favourites tab uses emptyView1 and hides lightenStar; every other tab uses
			// emptyView.
			if (fragment.currentTabIndex == MatchStatus.MY_FAV.ordinal()){
				fragment.emptyView1.setNetworkErrorMode(false);
				fragment.liveListView.getListView().addFooterView(fragment.emptyView1);
				fragment.lightenStar.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setNetworkErrorMode(false);
				fragment.liveListView.getListView().addFooterView(fragment.emptyView);
			}
			
			// The adapter is set again only in the empty case, after the footer has been added.
			fragment.liveListView.setAdapter(fragment.adapter[fragment.currentTabIndex]);
		}
	
	}

	/**
	 * Unlike applyFilter, this method reads the indexes against leaguesMatches, not
	 * combineLeaguesList.
	 */
	@Override
	public int countMatches(final List<Integer> allItemIndexes, final List<Integer> selectedItemIndexes,
			final List<Integer> activatedItemIndexes, final boolean isStretched) {
		
		ArrayList leagues = new ArrayList();
		Iterator i = selectedItemIndexes.iterator();
		while (i.hasNext()){
			int index = ((Integer)i.next()).intValue();
			// Indexes past the end of leaguesMatches are skipped and do not throw.
			if (index < fragment.leaguesMatches.size())
				leagues.add(fragment.leaguesMatches.get(index));
		}
		int total = fragment.allCurPeriodMatchInfos.size();
		
		ArrayList filterMatches = new ArrayList();
		for (int index = 0; index < total; index++){
			LiveScoreMatchInfo matchInfo = fragment.allCurPeriodMatchInfos.get(index);
			// Example: with leagues A and B selected and period matches in leagues A, C and B, the
			// method returns 2.
			if (leagues.contains(matchInfo.getLeagueName())){
				filterMatches.add(matchInfo);
			}
		}
		return filterMatches.size();
	}
}
