/*
 * Handles a tap on a title button. It stores the button's index as the fragment's currentCategory
 * and leaves only that button checked in the container. It then reloads the agenda (tab 1, with
 * leagueSumRound reset to 0) or the ranking data for the chosen league. It assumes the container's
 * child i is the button for adapter position i.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

/*package*/ class TitleClickListener implements View.OnClickListener {
    private TitleAdapter adapter;
    private int index;
    private ViewGroup container;

    TitleClickListener(TitleAdapter adapter, int index, ViewGroup container) {
        this.adapter = adapter;
        this.index = index;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.currentCategory = index;
        // Every child is cleared and the tapped one rechecked, so exactly one stays checked. This
        // holds even if the tap itself had just unchecked an already-checked button.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((ToggleButton) container.getChildAt(i)).setChecked(false);
        }
        ((ToggleButton) container.getChildAt(index)).setChecked(true);
        if (adapter.fragment.currentTab == 1) {
            // The stored total round count is cleared before the new league's agenda is requested.
            adapter.fragment.leagueSumRound = 0;
            adapter.fragment.getAgendaInfo(adapter.fragment.getLeagueIdByName(adapter.fragment.currentCategory), null);
        } else {
            adapter.fragment.getRankShooterInfo(adapter.fragment.getLeagueIdByName(adapter.fragment.currentCategory));
        }
    }
}
