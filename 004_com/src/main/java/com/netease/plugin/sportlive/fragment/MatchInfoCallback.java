/*
 * Receives lottery responses for ArenaLiveFragment and updates its state and list. Each call first
 * stops the loading indicator and sets adapter[tabIndex] on the list. A schedule response then
 * refreshes the period ids, the period button and the match lists, then calls matchListAction. A
 * favourites response marks the returned matches as favourites and stores them. A null or
 * network-failed response clears the list and shows the network-error footer.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.request.response.ArenaLiveMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.LiveScoreMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaLiveData;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo.MatchStatus;

import java.util.ArrayList;

import plugin.sportlive.RequestListener;

public class MatchInfoCallback implements RequestListener {
	
	final ArenaLiveFragment fragment;
	/**
	 * Index into fragment.adapter that this callback fills; it is set in the constructor.
	 */
	public int tabIndex;
	public boolean favMode;
	
	public MatchInfoCallback(ArenaLiveFragment fragment, int tab) {
		this.fragment = fragment;
		this.favMode = false;
		tabIndex = tab;
	}
	
	public MatchInfoCallback(ArenaLiveFragment fragment, int tab, boolean fav) {
		this.fragment = fragment;
		this.favMode = false;
		tabIndex = tab;
		favMode = fav;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		fragment.stopLoading();
		fragment.liveListView.setAdapter(fragment.adapter[tabIndex]);
		if (response != null && !response.isNetworkError()){
			if (response instanceof ArenaLiveMatchInfoResponse){
				ArenaLiveMatchInfoResponse matchResponse = (ArenaLiveMatchInfoResponse)response;
				// The period ids for the current score type are rebuilt only when data is non-null
				// and its length is not 1. A single entry or a null array keeps the earlier ids.
				if (matchResponse.getData() != null && matchResponse.getData().length != 1){
					fragment.allPeriodIds.get(fragment.currentTitle.ordinal()).clear();
					for (int index = 0; index < matchResponse.getData().length; index++){
						ArenaLiveData match = matchResponse.getData()[index];
						fragment.allPeriodIds.get(fragment.currentTitle.ordinal()).add(match.getPeriod());
					}
				}
				// The button shows the period at currentPeroidIndex without its year, or the
				// APeriod string when no ids are known for this score type. currentPeroidIndex
				// must lie within the id list.
				if (fragment.allPeriodIds.size() > fragment.currentTitle.ordinal() && fragment.allPeriodIds.get(fragment.currentTitle.ordinal()).size() > 0){
					fragment.btnPeriod.setText(fragment.removeYear(fragment.allPeriodIds.get(fragment.currentTitle.ordinal()).get(fragment.currentPeroidIndex)));
				} else {
					fragment.btnPeriod.setText(R.string.APeriod);
				}
				fragment.allMatchInfos = matchResponse.getData();
				// allCurPeriodMatchInfos is narrowed to the current period before matchListAction
				// builds the tab's list from it.
				fragment.allCurPeriodMatchInfos = fragment.getAllMatchInfosByPeriod(matchResponse.getData(), fragment.getCurrentPeroidStr());
				fragment.matchListAction(tabIndex);
			} else if (response instanceof LiveScoreMatchInfoResponse){
				LiveScoreMatchInfoResponse matchResponse = (LiveScoreMatchInfoResponse)response;
				
				fragment.allFavMatchInfos =  new ArrayList<LiveScoreMatchInfo>(matchResponse.matches);
				if (fragment.allFavMatchInfos != null && fragment.allFavMatchInfos.size() > 0){
					int total = fragment.allFavMatchInfos.size();
					// Each returned match is flagged as a favourite before setFavList stores the
					// list and the adapter is filled from queryMatches.
					for (int index = total -1; index >= 0; index--)
						fragment.allFavMatchInfos.get(index).setFav(true);
					fragment.setFavList(fragment.allFavMatchInfos);
					fragment.lightenStar.setVisibility(View.VISIBLE);
					fragment.adapter[tabIndex].setMatches(fragment.queryMatches(MatchStatus.MY_FAV.ordinal()));
					fragment.adapter[tabIndex].setFragment(fragment.currentTitle);
				} else {
					// With no favourites, the tab gets an empty list, the non-error empty footer
					// and a hidden star.
					fragment.setFavList(fragment.allFavMatchInfos);
					fragment.adapter[tabIndex].setMatches(new ArrayList());
					fragment.adapter[tabIndex].setFragment(fragment.currentTitle);
					fragment.lightenStar.setVisibility(View.GONE);
					fragment.emptyView1.setNetworkErrorMode(false);
					fragment.liveListView.getListView().addFooterView(fragment.emptyView1);
					fragment.liveListView.setAdapter(fragment.adapter[tabIndex]);
				}
			}
		} else {
			// On failure, the period button keeps the current period when ids are known, and shows
			// APeriod otherwise.
			if (fragment.allPeriodIds.get(fragment.currentTitle.ordinal()).size() > 0){
				fragment.btnPeriod.setText(fragment.removeYear(fragment.getCurrentPeroidStr()));
			} else {
				fragment.btnPeriod.setText(R.string.APeriod);
			}
			fragment.adapter[tabIndex].setMatches(new ArrayList());
			fragment.adapter[tabIndex].setFragment(fragment.currentTitle);
			// The footer is chosen by the fragment's current tab, not by this callback's tabIndex.
			if (fragment.currentTabIndex == MatchStatus.MY_FAV.ordinal()){
				fragment.emptyView1.setNetworkErrorMode(true);
				fragment.liveListView.getListView().addFooterView(fragment.emptyView1);
			} else {
				fragment.emptyView.setNetworkErrorMode(true);
				fragment.liveListView.getListView().addFooterView(fragment.emptyView);
			}
			fragment.lightenStar.setVisibility(View.GONE);
			fragment.liveListView.setAdapter(fragment.adapter[tabIndex]);
		}
	}
}
