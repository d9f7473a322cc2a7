/*
 * Flips the period sort order and refreshes the dialog on every check change; the checked state is
 * ignored, so each tap on the period header reverses the table.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class RefreshOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BallTrendChart owner;

    RefreshOnCheckListener(BallTrendChart p) {
        owner = p;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggleButton,
                                 boolean isChecked) {
        owner.activity.chartDialog.togglePeriodOrder();
        owner.activity.chartDialog.refreshSelection();
    }

}
