/*
 * Keeps the list of option indexes the user has switched on for the current match code, read from
 * each ToggleButton's Integer tag, and then asks the fragment to refresh the price with false.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import java.util.ArrayList;

class CbfOptionClickListener implements View.OnClickListener {
    final ArenaFootBallRecommendFragment fragment;

    CbfOptionClickListener(ArenaFootBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ToggleButton toggleButton = (ToggleButton) v;
        ArrayList<Integer> matchIndexList = fragment.cbfChoose.get(fragment.cbfCurMatchCode);
        // A match with no entry yet gets a new list, and the put below stores it in the map.
        if (matchIndexList == null) {
            matchIndexList = new ArrayList<Integer>();
        }
        if (toggleButton.isChecked()) {
            int index = ((Integer) toggleButton.getTag()).intValue();
            // The contains check keeps each index at most once, so a repeated check event adds
            // nothing.
            if (!matchIndexList.contains(index))
            matchIndexList.add(index);
            fragment.cbfChoose.put(fragment.cbfCurMatchCode, matchIndexList);
        } else {
            int index = ((Integer) toggleButton.getTag()).intValue();
            fragment.removeArrayItem(matchIndexList, index);
            fragment.cbfChoose.put(fragment.cbfCurMatchCode, matchIndexList);
        }
        fragment.refreshCbfPrice(false);
    }
}
