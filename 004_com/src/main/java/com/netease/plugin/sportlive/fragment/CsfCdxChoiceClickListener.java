/*
 * Handles win/lose toggles for four selection maps, picked by the button's tag. Each map keeps,
 * per current match code, an Integer list of selected codes. Tags 0 and 1 use csfChoose1/2, where
 * win records 1 and lose records 0. Tags 2 and 3 use cdxChoose1/2, where win records 0 and lose
 * records 1. For cdx tags, the matching team-name toggle in the grandparent view is set to the
 * same checked state. Afterwards the cdx price is refreshed for tags 2 and 3, and the csf price
 * otherwise.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;
import java.util.HashMap;

/*package*/ class CsfCdxChoiceClickListener implements View.OnClickListener {
    private ArenaBasketBallRecommendFragment fragment;

    CsfCdxChoiceClickListener(ArenaBasketBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ToggleButton jlcqBt = (ToggleButton) view;
        View parentView = (View) view.getParent();
        // The tag must be an Integer; a missing tag throws NullPointerException on unboxing.
        int tag = (Integer) view.getTag();
        boolean isChecked = jlcqBt.isChecked();
        HashMap<String, ArrayList<Integer>> curCsfCdxChoosemap = null;
        ArrayList<Integer> curCsfCdxArrayList = new ArrayList<Integer>();
        String curMatchCode = "";
        // Each tag pairs a map with its own current match code. For example, tag 2 reads
        // cdxChoose1 under cdxCurMatchCode1.
        if (tag == 0) {
            curCsfCdxChoosemap = fragment.csfChoose1;
            curMatchCode = fragment.csfCurMatchCode1;
            curCsfCdxArrayList = curCsfCdxChoosemap.get(curMatchCode);
        } else if (tag == 1) {
            curCsfCdxChoosemap = fragment.csfChoose2;
            curMatchCode = fragment.csfCurMatchCode2;
            curCsfCdxArrayList = curCsfCdxChoosemap.get(curMatchCode);
        } else if (tag == 2) {
            curCsfCdxChoosemap = fragment.cdxChoose1;
            curMatchCode = fragment.cdxCurMatchCode1;
            curCsfCdxArrayList = curCsfCdxChoosemap.get(curMatchCode);
        } else if (tag == 3) {
            curCsfCdxChoosemap = fragment.cdxChoose2;
            curMatchCode = fragment.cdxCurMatchCode2;
            curCsfCdxArrayList = curCsfCdxChoosemap.get(curMatchCode);
        }

        // A match with no entry yet gets a fresh list, stored by the put below.
        if (curCsfCdxArrayList == null) {
            curCsfCdxArrayList = new ArrayList<Integer>();
        }
        // An unknown tag leaves the map null, so nothing is recorded, but refreshCsfPrice still
        // runs below.
        if (curCsfCdxChoosemap != null) {

            switch (view.getId()) {
                case R.id.jclq_win:
                    // Win is mirrored onto the visiting-name toggle. setChecked does not fire its
                    // OnClickListener, so this causes no recursive click.
                    if (tag == 2 || tag == 3) {
                        ((ToggleButton) ((View) parentView.getParent()).findViewById(R.id.jclq_visit_name)).setChecked(isChecked);
                        if (isChecked && !curCsfCdxArrayList.contains(0)) {
                            curCsfCdxArrayList.add(0);
                        } else if (!isChecked && curCsfCdxArrayList.contains(0)) {
                            fragment.removeArrayItem(curCsfCdxArrayList, 0);
                        }
                    } else {
                        // For csf tags the codes are swapped: checking win adds 1, not 0.
                        if (isChecked && !curCsfCdxArrayList.contains(1)) {
                            curCsfCdxArrayList.add(1);
                        } else if (!isChecked && curCsfCdxArrayList.contains(1)) {
                            fragment.removeArrayItem(curCsfCdxArrayList, 1);
                        }
                    }
                    break;
                case R.id.jclq_lose:
                    // Lose is mirrored onto the host-name toggle, and for cdx tags it records 1.
                    if (tag == 2 || tag == 3) {
                        ((ToggleButton) ((View) parentView.getParent()).findViewById(R.id.jclq_host_name)).setChecked(isChecked);
                        if (isChecked && !curCsfCdxArrayList.contains(1)) {
                            curCsfCdxArrayList.add(1);
                        } else if (!isChecked && curCsfCdxArrayList.contains(1)) {
                            fragment.removeArrayItem(curCsfCdxArrayList, 1);
                        }
                    } else {
                        // For csf tags, checking lose adds 0.
                        if (isChecked && !curCsfCdxArrayList.contains(0)) {
                            curCsfCdxArrayList.add(0);
                        } else if (!isChecked && curCsfCdxArrayList.contains(0)) {
                            fragment.removeArrayItem(curCsfCdxArrayList, 0);
                        }
                    }
                    break;
            }
            // The put stores a newly created list; for an existing list it stores the same object
            // again.
            curCsfCdxChoosemap.put(curMatchCode, curCsfCdxArrayList);
        }
        // Tags 2 and 3 refresh the cdx price. Tags 0 and 1, and any unknown tag, refresh the csf
        // price.
        if (tag == 2 || tag == 3) {
            fragment.refreshCdxPrice(false);
        } else {
            fragment.refreshCsfPrice(false);
        }
    }
}
