/*
 * Switches league when a league row is tapped. A new position becomes currentCategory. The
 * fragment then reloads the agenda if currentTab is 1, or the rank/shooter data otherwise.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.AdapterView;

/*package*/ class LeagueItemClickListener implements AdapterView.OnItemClickListener {
    private ArenaStoreFragment fragment;

    LeagueItemClickListener(ArenaStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the league already selected does nothing, so no duplicate request is sent.
        if (fragment.currentCategory != position) {
            fragment.currentCategory = position;
            if (fragment.currentTab == 1) {
                // The second argument is null here; the request is keyed only by the league id
                // looked up from the position.
                fragment.getAgendaInfo(fragment.getLeagueIdByName(fragment.currentCategory), null);
            } else {
                fragment.getRankShooterInfo(fragment.getLeagueIdByName(fragment.currentCategory));
            }
        }
    }
}
