/*
 * Reacts to a pick in the grid popup by switching the game type. Footers are removed from every
 * page and league selections are cleared. The title is set, and the current tab is marked unloaded
 * and reloaded with firstLoad set.
 */
package com.netease.plugin.sportlive;

import com.netease.plugin.sportlive.popup.ItemClickListener;
import com.netease.plugin.sportlive.popup.SelectGridPopup;

class TabSwitchListener implements ItemClickListener {
    final LiveScoreActivity activity;

    TabSwitchListener(LiveScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SelectGridPopup popup, int position) {
        // Picking the game type already shown does nothing; position must be a valid index into
        // both ScoreType.values() and titles.
        if (activity.gameType.ordinal() != position) {
            for (int i = 0; i < activity.pageViews.size(); ++i) {
                activity.listViews[i].getListView().removeFooterView(activity.footers[i]);
            }

            activity.selectedLeagueNames.clear();
            activity.leagueNames.clear();
            activity.gameType = ScoreType.values()[position];
            activity.titleButton.setText(activity.titles[position]);
            activity.loaded[activity.currentTab] = false;
            activity.firstLoad = true;
            activity.loadMatches(activity.currentTab);
        }
    }
} // end class TabSwitchListener
