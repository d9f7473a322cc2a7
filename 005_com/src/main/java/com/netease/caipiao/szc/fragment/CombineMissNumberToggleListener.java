package com.netease.caipiao.szc.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

import java.util.ArrayList;

/**
 * Adds or removes the tapped number in the current tab's filtered selections.
 */
class CombineMissNumberToggleListener implements View.OnClickListener {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onClick(View view) {
        // The cast comes before the tag check, so a view other than a ToggleButton throws. A
        // missing or non-Integer tag returns without change.
        ToggleButton togglebutton = (ToggleButton)view;
        int i;
        int k;
        if (view.getTag() != null && (view.getTag() instanceof Integer)) {
            i = ((Integer)view.getTag()).intValue();
        } else {
            return;
        }
        k = 0;
        // Offset k is used only for ruleCode 8 or 10. It is 1 when qianwei_bt is checked, 2 when
        // only baiwei_bt is checked, and otherwise 0. For example, i=3 with baiwei gives j=25.
        if (fragment.ruleCode == 8 || fragment.ruleCode == 10) {
            ToggleButton togglebutton1 = (ToggleButton)fragment.headerPanels[fragment.currentTab].findViewById(R.id.qianwei_bt);
            if (togglebutton1.isChecked()) {
                k = 1;
            } else {
                ToggleButton togglebutton2 = (ToggleButton)fragment.headerPanels[fragment.currentTab].findViewById(R.id.baiwei_bt);
                if (togglebutton2.isChecked())
                    k = 2;
            }
        }
            // each digit position occupies a block of 11 numbers
            int j = i + k * 11;
            // The entry is added only if absent, so there are no duplicates. It is removed by
            // boxed value, not by list index.
            if (togglebutton.isChecked()) {
                if (!((ArrayList) fragment.tabFilteredSelections.get(fragment.currentTab)).contains(j))
                    ((ArrayList) fragment.tabFilteredSelections.get(fragment.currentTab)).add(Integer.valueOf(j));
            } else
            if (((ArrayList) fragment.tabFilteredSelections.get(fragment.currentTab)).contains(j))
            {
                ((ArrayList) fragment.tabFilteredSelections.get(fragment.currentTab)).remove(new Integer(j));
            }
    }

    CombineMissNumberToggleListener(CombineMissBetttingFragment combinemissbetttingfragment) {
        fragment = combinemissbetttingfragment;
    }
}
