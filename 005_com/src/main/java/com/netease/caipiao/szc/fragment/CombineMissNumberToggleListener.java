package com.netease.caipiao.szc.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

/**
 * Adds or removes the tapped number in the current tab's filtered selections.
 */
class CombineMissNumberToggleListener implements View.OnClickListener {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onClick(View view) {
        // The cast comes before the tag check, so a view other than a ToggleButton throws. A
        // missing or non-Integer tag returns without change.
        ToggleButton toggle = (ToggleButton)view;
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
            ToggleButton qianweiToggle = (ToggleButton)fragment.headerPanels[fragment.currentTab].findViewById(R.id.qianwei_bt);
            if (qianweiToggle.isChecked()) {
                k = 1;
            } else {
                ToggleButton baiweiToggle = (ToggleButton)fragment.headerPanels[fragment.currentTab].findViewById(R.id.baiwei_bt);
                if (baiweiToggle.isChecked())
                    k = 2;
            }
        }
            // each digit position occupies a block of 11 numbers
            int j = i + k * 11;
            // The entry is added only if absent, so there are no duplicates. It is removed by
            // boxed value, not by list index.
            if (toggle.isChecked()) {
                if (!fragment.tabFilteredSelections.get(fragment.currentTab).contains(j))
                    fragment.tabFilteredSelections.get(fragment.currentTab).add(Integer.valueOf(j));
            } else
            if (fragment.tabFilteredSelections.get(fragment.currentTab).contains(j))
            {
                fragment.tabFilteredSelections.get(fragment.currentTab).remove(new Integer(j));
            }
    }

    CombineMissNumberToggleListener(CombineMissBetttingFragment fragment) {
        this.fragment = fragment;
    }
}
