/*
 * When the proportion checkbox changes, recalculates the minimum purchase through updateMinBuy. It
 * then shows the proportion_option view when checked, or sets it to GONE when unchecked.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.netease.caipiao.R;

class ProportionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    
    final CreateGroupBuyActivity activity;

    ProportionCheckedListener(CreateGroupBuyActivity createGroupBuyActivity) {
        this.activity = createGroupBuyActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs for both states, before the visibility change.
        activity.updateMinBuy();
        if (isChecked) {
            activity.findViewById(R.id.proportion_option).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.proportion_option).setVisibility(View.GONE);
        }
    }

}
