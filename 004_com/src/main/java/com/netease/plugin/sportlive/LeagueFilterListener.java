/*
 * Connects the league filter widget to LiveScoreActivity. Selected positions index into the list
 * returned by buildLeagueFilterList. applyFilter replaces the activity's selected league names and
 * refills the current tab's adapter. countMatches only counts how many current-tab matches belong
 * to the chosen leagues, keeping the selection in a local list.
 */
package com.netease.plugin.sportlive;

import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.widget.FilterCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LeagueFilterListener implements FilterCallback {
    final LiveScoreActivity activity;

    LeagueFilterListener(LiveScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyFilter(List<Integer> indexes, List<Integer> leagueIndexes, boolean checked, List<Integer> extraIndexes) {
        activity.selectedLeagueNames = new ArrayList();
        ArrayList leagueList = activity.buildLeagueFilterList();

        Integer leagueIndex;
        // The add runs in the loop's update clause after each next(), so each chosen index appends
        // its league name; an index beyond leagueList throws.
        for(Iterator iterator = leagueIndexes.iterator(); iterator.hasNext(); activity.selectedLeagueNames.add((CharSequence) leagueList.get(leagueIndex))) {
            leagueIndex = (Integer)iterator.next();
        }

        // Only the current tab's adapter is refilled.
        activity.adapters[activity.currentTab].setData(activity.filterMatches(activity.currentTab));
    }

    @Override
    public int countMatches(List<Integer> indexes, List<Integer> leagueIndexes, List<Integer> extraIndexes, boolean checked) {
        ArrayList selectedNames = new ArrayList();
        ArrayList leagueList = activity.buildLeagueFilterList();
        Iterator iterator = leagueIndexes.iterator();

        while(iterator.hasNext()) {
            Integer leagueIndex = (Integer)iterator.next();
            selectedNames.add(leagueList.get(leagueIndex));
        }

        // The result is the number of current-tab matches whose league name is among the chosen
        // names, e.g. 3 of 10 matches in chosen leagues gives 3.
        int size = activity.filterMatches(activity.currentTab).size();
        ArrayList matched = new ArrayList();

        for(int i = 0; i < size; ++i) {
            // filterMatches is called again on every pass of the loop.
            LiveScoreMatchInfo info = activity.filterMatches(activity.currentTab).get(i);
            if(selectedNames.contains(info.getLeagueName())) {
                matched.add(info);
            }
        }

        return matched.size();
    }
} // end class LeagueFilterListener
