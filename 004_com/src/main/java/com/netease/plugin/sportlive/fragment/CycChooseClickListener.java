/*
 * Keeps the outcomes picked for the current match in the fragment's cycChoose map keyed by
 * cycCurMatchCode, with 0, 1 and 2 for the win, draw and lose toggles, then refreshes the price.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;

class CycChooseClickListener implements View.OnClickListener {

    final ArenaFootBallRecommendFragment footBallFragment;

    CycChooseClickListener(
            ArenaFootBallRecommendFragment footBallFragment) {
        this.footBallFragment = footBallFragment;
    }

    @Override
    public void onClick(View v) {
        ToggleButton tbButton = (ToggleButton) v;
        // A match with no entry yet starts with an empty list.
        ArrayList<Integer> tempList = footBallFragment.cycChoose.get(footBallFragment.cycCurMatchCode);
        if (tempList == null) {
            tempList = new ArrayList<Integer>();
        }
        // Checking adds the outcome only if absent and then stores the list, so a new list enters
        // the map here.
        if (tbButton.isChecked()) {
            if (tbButton.getId() == R.id.cyc_win) {
                if (!tempList.contains(0)) {
                    tempList.add(0);
                }
            } else if (tbButton.getId() == R.id.cyc_draw) {
                if (!tempList.contains(1)) {
                    tempList.add(1);
                }
            } else if (tbButton.getId() == R.id.cyc_lose) {
                if (!tempList.contains(2)) {
                    tempList.add(2);
                }
            }
            footBallFragment.cycChoose.put(footBallFragment.cycCurMatchCode, tempList);
        } else {
            // Unchecking removes the outcome from the list in place, without putting the list
            // back.
            if (tbButton.getId() == R.id.cyc_win) {
                if (tempList.contains(0)) {
                    footBallFragment.removeArrayItem(tempList, 0);
                }
            } else if (tbButton.getId() == R.id.cyc_draw) {
                if (tempList.contains(1)) {
                    footBallFragment.removeArrayItem(tempList, 1);
                }
            } else if (tbButton.getId() == R.id.cyc_lose) {
                if (tempList.contains(2)) {
                    footBallFragment.removeArrayItem(tempList, 2);
                }
            }
        }
        footBallFragment.refreshCycPrice(false);
    }
}
