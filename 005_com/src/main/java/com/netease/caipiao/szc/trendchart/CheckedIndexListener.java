/*
 * Passes the Integer tag of the changed button to the chart dialog's saveColdHotOrder, then
 * refreshes the dialog's selection.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class CheckedIndexListener implements CompoundButton.OnCheckedChangeListener {
    final TrendChartY11Page owner;

    CheckedIndexListener(TrendChartY11Page trendChartPage) {
        this.owner = trendChartPage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag must be an Integer, since it is unboxed without a check.
        int id = (Integer) buttonView.getTag();
        this.owner.activity.chartDialog.saveColdHotOrder(id);
        this.owner.activity.chartDialog.refreshSelection();
    }
}
