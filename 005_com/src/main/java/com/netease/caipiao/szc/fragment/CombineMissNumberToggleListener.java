/*
 * Handles clicks on number toggle buttons by adding or removing the clicked number in the current
 * tab's filtered selection list. The number comes from the view's Integer tag and is shifted by a
 * digit-position block read from the header panel's toggles. Each tab's list holds a given value
 * at most once.
 */
package com.netease.caipiao.szc.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;

class CombineMissNumberToggleListener implements View.OnClickListener {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onClick(View view) {
        ToggleButton toggle = (ToggleButton)view;
        int number;
        int block;
        // Views without an Integer tag are ignored, and the selection list is left unchanged.
        if (view.getTag() != null && (view.getTag() instanceof Integer)) {
            number = ((Integer)view.getTag()).intValue();
        } else {
            return;
        }
        block = 0;
        // The block offset is used only for ruleCode 8 or 10. It is 1 when qianwei_bt is checked, 2 when
        // only baiwei_bt is checked, and otherwise 0. For example, number=3 with baiwei gives selection=25.
        if (fragment.ruleCode == 8 || fragment.ruleCode == 10) {
            ToggleButton qianweiToggle = (ToggleButton)fragment.headerPanels[fragment.currentTab].findViewById(R.id.qianwei_bt);
            if (qianweiToggle.isChecked()) {
                block = 1;
            } else {
                ToggleButton baiweiToggle = (ToggleButton)fragment.headerPanels[fragment.currentTab].findViewById(R.id.baiwei_bt);
                if (baiweiToggle.isChecked())
                    block = 2;
            }
        }
            // each digit position occupies a block of 11 numbers
            int selection = number + block * 11;
            // A checked toggle adds the value only if it is absent, which keeps the list free of
            // duplicates. For example, number 3 with qianwei_bt checked adds 14.
            if (toggle.isChecked()) {
                if (!fragment.tabFilteredSelections.get(fragment.currentTab).contains(selection))
                    fragment.tabFilteredSelections.get(fragment.currentTab).add(Integer.valueOf(selection));
            } else
            if (fragment.tabFilteredSelections.get(fragment.currentTab).contains(selection))
            {
                // A boxed Integer is passed so that List.remove drops the matching element instead
                // of treating selection as an index.
                fragment.tabFilteredSelections.get(fragment.currentTab).remove(new Integer(selection));
            }
    }

    CombineMissNumberToggleListener(CombineMissBetttingFragment fragment) {
        this.fragment = fragment;
    }
}
