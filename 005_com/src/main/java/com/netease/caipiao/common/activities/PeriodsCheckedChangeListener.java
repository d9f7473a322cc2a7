/*
 * Checkbox listener that calls MorePeriodsBetActivity.updateTitle on every check change in either
 * direction. It reads neither the button nor the new state.
 */
package com.netease.caipiao.common.activities;

import android.widget.CompoundButton;

class PeriodsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final MorePeriodsBetActivity activity;

    PeriodsCheckedChangeListener(MorePeriodsBetActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.updateTitle();
    }

}
