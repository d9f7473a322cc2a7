/*
 * Records which of two toggles is on for the current match code, storing 0 for R.id.cds_odd and 1
 * for R.id.cds_even in cdsChoose, then refreshes the price with false. CdsPrizeOptimizeTask reads
 * these values: a list holding 0, 1 or both decides which odds entries it prices.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;

class CdsOptionClickListener implements View.OnClickListener {
    final ArenaFootBallRecommendFragment fragment;

    CdsOptionClickListener(ArenaFootBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ToggleButton toggleButton = (ToggleButton) v;
        ArrayList<Integer> matchIndexList = fragment.cdsChoose.get(fragment.cdsCurMatchCode);
        if (matchIndexList == null) {
            matchIndexList = new ArrayList<Integer>();
        }
        // The contains checks keep each value at most once. The put stores a newly created list
        // when the match had no entry yet.
        if (toggleButton.isChecked()) {
            if (toggleButton.getId() == R.id.cds_odd) {
                if (!matchIndexList.contains(Integer.valueOf(0)))
                    matchIndexList.add(Integer.valueOf(0));
            } else if (toggleButton.getId() == R.id.cds_even) {
                if (!matchIndexList.contains(Integer.valueOf(1)))
                    matchIndexList.add(Integer.valueOf(1));
            }
            fragment.cdsChoose.put(fragment.cdsCurMatchCode, matchIndexList);
        } else {
            if (toggleButton.getId() == R.id.cds_odd) {
                if (matchIndexList.contains(Integer.valueOf(0)))
                    fragment.removeArrayItem(matchIndexList, 0);
            } else if (toggleButton.getId() == R.id.cds_even) {
                if (matchIndexList.contains(Integer.valueOf(1)))
                    fragment.removeArrayItem(matchIndexList, 1);
            }
        }
        // The refresh runs on every click, including clicks that changed nothing.
        fragment.refreshCdsPrice(false);
    }
}
