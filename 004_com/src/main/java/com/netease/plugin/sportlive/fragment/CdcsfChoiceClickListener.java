/*
 * Records a win/lose toggle for the current match in the fragment's cdcsfChoose map, then
 * recalculates the cdcsf price. Only buttons tagged 4 reach the map. The Integer list stored under
 * cdcsfCurMatchCode holds 0 for win and 1 for lose, each at most once. Any other tag leaves the
 * map untouched but still triggers the price refresh.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;
import java.util.HashMap;

/*package*/ class CdcsfChoiceClickListener implements View.OnClickListener {
    private ArenaBasketBallRecommendFragment fragment;

    CdcsfChoiceClickListener(ArenaBasketBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ToggleButton cdcBt = (ToggleButton) view;
        // The tag must be an Integer; a missing tag throws NullPointerException on unboxing.
        int curTag = (Integer) view.getTag();
        boolean isChecked = cdcBt.isChecked();
        HashMap<String, ArrayList<Integer>> curCdcmap = null;
        ArrayList<Integer> curCdcArrayList = new ArrayList<Integer>();
        String curMatchCode = "";
        if (curTag == 4) {
            curCdcmap = fragment.cdcsfChoose;
            curMatchCode = fragment.cdcsfCurMatchCode;
            curCdcArrayList = curCdcmap.get(curMatchCode);
        }
        // A match with no entry yet gets a fresh list.
        if (curCdcArrayList == null) {
            curCdcArrayList = new ArrayList<Integer>();
        }
        if (curCdcmap != null) {
            switch (view.getId()) {
                case R.id.jclq_win:
                    if (curTag == 4) {
                        // The contains checks keep each code at most once, even if the same
                        // checked state is reported twice.
                        if (isChecked && !curCdcArrayList.contains(0)) {
                            curCdcArrayList.add(0);
                        } else if (!isChecked && curCdcArrayList.contains(0)) {
                            fragment.removeArrayItem(curCdcArrayList, 0);
                        }
                    }
                    break;
                case R.id.jclq_lose:
                    if (curTag == 4) {
                        if (isChecked && !curCdcArrayList.contains(1)) {
                            curCdcArrayList.add(1);
                        } else if (!isChecked && curCdcArrayList.contains(1)) {
                            fragment.removeArrayItem(curCdcArrayList, 1);
                        }
                    }
                    break;
            }
            // The put is what stores a newly created list; for an existing list it stores the same
            // object again.
            curCdcmap.put(curMatchCode, curCdcArrayList);
        }
        fragment.refreshCdcsfPrice(false);
    }
}
