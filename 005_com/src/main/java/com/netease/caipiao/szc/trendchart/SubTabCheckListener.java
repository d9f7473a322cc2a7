/*
 * Switches the dialog to the tab whose index is stored in the toggle's tag, then refreshes it; the
 * checked state is ignored. The tag must hold an Integer.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class SubTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TrendChartPanel owner;

    SubTabCheckListener(TrendChartPanel p) {
        owner = p;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
        int playType = (Integer) toggleButton.getTag();
        owner.activity.chartDialog.setSelectedIndex(playType);
        owner.activity.chartDialog.refreshSelection();
    }
}
