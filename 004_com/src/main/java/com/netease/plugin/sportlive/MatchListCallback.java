/*
 * Receives the match-list response for one tab of LiveScoreActivity and rebuilds that tab. It
 * first clears the tab's loading flag, the spinner (unless silent), the footer and the refresh
 * state. A successful full list is spread across the tabs and league names, while a favourites
 * request flags every match as a favourite and stores them. A list left empty gets a no-data
 * footer, and a null or failed response gets an error footer. DelayedListRefresh re-filters the
 * tab 200 ms later.
 */
package com.netease.plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.FavoriteManager;
import plugin.sportlive.RequestListener;

public class MatchListCallback implements RequestListener {
    final LiveScoreActivity activity;

    /**
     * When true, the shared loading indicator is left alone on completion.
     */
    public boolean silent;

    /**
     * Index into the activity's per-tab arrays: loading, listViews, refreshViews, footers and
     * adapters.
     */
    public int tabIndex;

    public MatchListCallback(LiveScoreActivity activity, int tabIndex) {
        this.activity = activity;
        this.silent = false;
        this.tabIndex = tabIndex;
    }

    public MatchListCallback(LiveScoreActivity activity, int tabIndex, boolean silent) {
        this.activity = activity;
        this.silent = false;
        this.tabIndex = tabIndex;
        this.silent = silent;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        activity.loading[this.tabIndex] = false;
        if(!this.silent) {
            activity.hideLoading();
        }

        // The footer is removed first so each branch below can add it once without duplicating it.
        activity.listViews[this.tabIndex].getListView().removeFooterView(activity.footers[this.tabIndex]);
        activity.refreshViews[this.tabIndex].finishRefreshing();
        int[] location = new int[2];
        activity.listViews[this.tabIndex].getLocationOnScreen(location);
        // A successful response is cast to LiveScoreMatchInfoResponse without a type check.
        if(response != null && response.isSuccessful()) {
            List matches = ((LiveScoreMatchInfoResponse)response).matches;
            int requestId = response.getRequestId();
            int i;
            if(matches != null && matches.size() > 0) {
                // The request id separates a full list from a favourites request; only a full list
                // redistributes matches and resets the league selection to every league from
                // buildLeagueFilterList.
                if(requestId != LiveScoreMatchInfo.MatchStatus.MY_FAV.getValue()) {
                    activity.distributeMatches(matches);
                    activity.updateLeagueNames(matches);
                    activity.selectedLeagueNames = activity.buildLeagueFilterList();
                }

                if(requestId != LiveScoreMatchInfo.MatchStatus.MY_FAV.getValue()) {
                    // The first three tabs are all marked loaded by one full list.
                    for(i = 0; i < 3; ++i) {
                        activity.loaded[i] = true;
                    }

                    if(activity.firstLoad) {
                        activity.firstLoad = false;
                        activity.applyTitle();
                    }

                    // The adapter gets its data before favourite flags are set on the raw matches
                    // below.
                    activity.adapters[this.tabIndex].setData(activity.filterMatches(this.tabIndex));
                    int size = matches.size();

                    // The loop ends at once when no football favourites are stored; each match
                    // whose id is stored gets its flag set.
                    for(int j = 0; j < size && FavoriteManager.getInstance().getFavIds("football").size() > 0; ++j) {
                        if(FavoriteManager.getInstance().isFavorite(((LiveScoreMatchInfo)matches.get(j)).getMatchId(), "football")) {
                            ((LiveScoreMatchInfo)matches.get(j)).setFav(true);
                        }
                    }
                } else {
                    // Every returned favourite is flagged before updateFavorites stores the list.
                    for(i = matches.size() - 1; i >= 0; --i) {
                        ((LiveScoreMatchInfo)matches.get(i)).setFav(true);
                    }

                    activity.updateFavorites(matches);
                    activity.adapters[this.tabIndex].setData(activity.filterMatches(LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()));
                }
            } else {
                activity.adapters[this.tabIndex].setData(new ArrayList());
            }

            // Posted 200 ms later, DelayedListRefresh calls filterMatches for this tab again.
            activity.listViews[this.tabIndex].postDelayed(new DelayedListRefresh(this), 200L);
            // Setting the adapter again after adding the footer lets the footer show on platforms
            // that only honour footers added before setAdapter.
            if(activity.filterMatches(this.tabIndex).size() == 0) {
                activity.footers[this.tabIndex].showError(false);
                activity.listViews[this.tabIndex].getListView().addFooterView(activity.footers[this.tabIndex]);
                activity.listViews[this.tabIndex].setAdapter(activity.adapters[this.tabIndex]);
            }
        } else {
            activity.adapters[this.tabIndex].setData(new ArrayList());
            // showError(true) marks the footer as an error, unlike the false used for an empty
            // list.
            activity.footers[this.tabIndex].showError(true);
            activity.listViews[this.tabIndex].getListView().addFooterView(activity.footers[this.tabIndex]);
            activity.listViews[this.tabIndex].setAdapter(activity.adapters[this.tabIndex]);
        }
    }
}
