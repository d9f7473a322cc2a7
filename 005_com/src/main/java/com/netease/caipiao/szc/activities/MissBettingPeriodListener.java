/*
 * Handles a pick in the NumberGridPopup for MissBettingNewActivity. Before switching rules it
 * saves the current rule's selected numbers and tab or page into the activity's chosenNumbers and
 * tabIndices maps, keyed by the rule index as a string, then shows the chosen rule's fragment and
 * refreshes the title.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;

class MissBettingPeriodListener implements ItemClickListener {
    
    final MissBettingNewActivity activity;
    final CategoryGridAdapter adapter;
    
    MissBettingPeriodListener(MissBettingNewActivity activity, CategoryGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(NumberGridPopup p, int groupPosition, int childPosition) {
        int curIdx = activity.ruleIndex;
        // The adapter flattens group and child positions into the same index space that
        // activity.ruleIndex uses.
        int selIdx = adapter.getFlatIndex(groupPosition, childPosition);
        // Picking the rule already shown does nothing, so its stored selection is not overwritten.
        if (curIdx != selIdx) {
            // Indices below 12 are held by combineFragment and the rest by numberFragment: leaving
            // rule 3 stores combineFragment's numbers under key "3", leaving rule 12 stores
            // numberFragment's under "12".
            if (curIdx < 12) {
                activity.chosenNumbers.put("" + curIdx, activity.combineFragment.getChoosedNumbers());
                activity.tabIndices.put("" + curIdx, activity.combineFragment.getCurrentTab());
            } else {
                activity.chosenNumbers.put("" + curIdx, activity.numberFragment.getSelectedNumbers());
                activity.tabIndices.put("" + curIdx, activity.numberFragment.getCurrentPage());
            }
            activity.showFragment(selIdx);
            activity.refreshGameTitle();
        }
    }

}
