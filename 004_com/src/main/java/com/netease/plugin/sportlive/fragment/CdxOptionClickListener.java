/*
 * Records which of two toggles is on for the current match code in cdxChoose, storing 0 for
 * R.id.cdx_win and 1 for R.id.cdx_lose, then refreshes the price with false. The list therefore
 * holds at most these two values, each at most once.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;

class CdxOptionClickListener implements View.OnClickListener {
    final ArenaFootBallRecommendFragment fragment;

    CdxOptionClickListener(ArenaFootBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ToggleButton toggleButton = (ToggleButton) v;
        ArrayList<Integer> matchIndexList = fragment.cdxChoose.get(fragment.cdxCurMatchCode);
        if (matchIndexList == null) {
            matchIndexList = new ArrayList<Integer>();
        }
        // A checked toggle with any other id adds nothing, but the list is still put back, so an
        // empty list can be stored for the match.
        if (toggleButton.isChecked()) {
            if (toggleButton.getId() == R.id.cdx_win) {
                if (!matchIndexList.contains(Integer.valueOf(0)))
                    matchIndexList.add(Integer.valueOf(0));
            } else if (toggleButton.getId() == R.id.cdx_lose) {
                if (!matchIndexList.contains(Integer.valueOf(1)))
                    matchIndexList.add(Integer.valueOf(1));
            }
            fragment.cdxChoose.put(fragment.cdxCurMatchCode, matchIndexList);
        } else {
            if (toggleButton.getId() == R.id.cdx_win) {
                if (matchIndexList.contains(Integer.valueOf(0)))
                    fragment.removeArrayItem(matchIndexList, 0);
            } else if (toggleButton.getId() == R.id.cdx_lose) {
                if (matchIndexList.contains(Integer.valueOf(1)))
                    fragment.removeArrayItem(matchIndexList, 1);
            }
        }
        // The refresh runs on every click, including clicks that changed nothing.
        fragment.refreshCdxPrice(false);
    }
}
