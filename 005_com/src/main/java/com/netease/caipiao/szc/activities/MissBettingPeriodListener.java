package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;

/**
 * Switches the rule shown by the activity when a grid item is picked.
 */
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
        int selIdx = adapter.getFlatIndex(groupPosition, childPosition);
        // Picking the rule already shown does nothing.
        if (curIdx != selIdx) {
            // Indices below 12 use combineFragment and the rest use numberFragment. The current
            // picks and tabs are stored under the index as a string key before the fragment
            // changes.
            if (curIdx < 12) {
                activity.chosenNumbers.put("" + curIdx, activity.combineFragment.getChosenNumbers());
                activity.tabIndices.put("" + curIdx, activity.combineFragment.getTabIndices());
            } else {
                activity.chosenNumbers.put("" + curIdx, activity.numberFragment.getChosenNumbers());
                activity.tabIndices.put("" + curIdx, activity.numberFragment.getTabIndices());
            }
            activity.showFragment(selIdx);
            activity.refreshGameTitle();
        }
    }

}
