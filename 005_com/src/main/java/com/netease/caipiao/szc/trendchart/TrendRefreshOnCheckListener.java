/*
 * Ignores isChecked; every state change of the button calls togglePeriodOrder and then
 * refreshSelection on the chart dialog, in that order.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class TrendRefreshOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TrendChartY11Page owner;

    TrendRefreshOnCheckListener(TrendChartY11Page trendChartPage) {
        this.owner = trendChartPage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.activity.chartDialog.togglePeriodOrder();
        this.owner.activity.chartDialog.refreshSelection();
    }
}
