/*
 * Records which outcomes the user has picked for one of two matches on a football recommend page,
 * then asks the fragment to recompute that price. The view's tag selects the slot: 1 uses
 * clcChoose1 and clcCurMatchCode1, 2 uses clcChoose2 and clcCurMatchCode2.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;
import java.util.HashMap;

class ClcChooseClickListener implements View.OnClickListener {

    final ArenaFootBallRecommendFragment footBallFragment;

    ClcChooseClickListener(
            ArenaFootBallRecommendFragment footBallFragment) {
        super();
        this.footBallFragment = footBallFragment;
    }

    @Override
    public void onClick(View v) {
        ToggleButton tbButton = (ToggleButton) v;
        // The tag must be an Integer; for any value other than 1 or 2, clcChooseCur stays null and
        // nothing is stored.
        int clickMatch = (Integer) (v.getTag());
        HashMap<String, ArrayList<Integer>> clcChooseCur = null;
        String clcCurMatchCode = "";
        ArrayList<Integer> tempList = new ArrayList<Integer>();
        // The outcome list is stored per match code, with 0, 1 and 2 for the win, draw and lose
        // toggles.
        if (clickMatch == 1) {
            clcChooseCur = footBallFragment.clcChoose1;
            clcCurMatchCode = footBallFragment.clcCurMatchCode1;
            tempList = clcChooseCur.get(clcCurMatchCode);
        } else if (clickMatch == 2) {
            clcChooseCur = footBallFragment.clcChoose2;
            clcCurMatchCode = footBallFragment.clcCurMatchCode2;
            tempList = clcChooseCur.get(clcCurMatchCode);
        }
        // A match with no entry yet starts with an empty list.
        if (tempList == null) {
            tempList = new ArrayList<Integer>();
        }
        if (clcChooseCur != null) {
            switch (v.getId()) {
                // A checked toggle adds its outcome once; an unchecked one removes it, so the list
                // never holds duplicates.
                case R.id.clc_win:
                    if (tbButton.isChecked()) {
                        if (!tempList.contains(0)) {
                            tempList.add(0);
                        }
                    } else {
                        if (tempList.contains(0)) {
                            footBallFragment.removeArrayItem(tempList, 0);
                        }
                    }
                    break;
                case R.id.clc_draw:
                    if (tbButton.isChecked()) {
                        if (!tempList.contains(1)) {
                            tempList.add(1);
                        }
                    } else {
                        if (tempList.contains(1)) {
                            footBallFragment.removeArrayItem(tempList, 1);
                        }
                    }
                    break;
                case R.id.clc_lose:
                    if (tbButton.isChecked()) {
                        if (!tempList.contains(2)) {
                            tempList.add(2);
                        }
                    } else {
                        if (tempList.contains(2)) {
                            footBallFragment.removeArrayItem(tempList, 2);
                        }
                    }
                    break;
            }
            // Putting the list back stores a newly created list under the current match code.
            clcChooseCur.put(clcCurMatchCode, tempList);
        }
        // The price is refreshed even when no slot was selected.
        footBallFragment.refreshClcPrice(false);
    }
}
