/*
 * Opens the live-score view for a tapped agenda row. Taps count only while currentTab is 1, the
 * agenda tab. The tapped position goes straight to agendaAdapter.getMatch, and the team info it
 * returns is handed to the fragment's goToLiveScore.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeaminfo;

/*package*/ class AgendaItemClickListener implements AdapterView.OnItemClickListener {
    private ArenaStoreFragment fragment;

    AgendaItemClickListener(ArenaStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.currentTab == 1) {
            ArenaStoreAgendaTeaminfo teamInfo = fragment.agendaAdapter.getMatch(position);
            fragment.goToLiveScore(teamInfo);
        }
    }
}
