/*
 * On any change of the watched button, whether checked or unchecked, calls togglePeriodOrder on
 * the chart dialog and then refreshes its selection.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class SizeTrendRefreshOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TrendChartY11Page owner;

    SizeTrendRefreshOnCheckListener(TrendChartY11Page trendChartPage) {
        this.owner = trendChartPage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.activity.chartDialog.togglePeriodOrder();
        this.owner.activity.chartDialog.refreshSelection();
    }
}
