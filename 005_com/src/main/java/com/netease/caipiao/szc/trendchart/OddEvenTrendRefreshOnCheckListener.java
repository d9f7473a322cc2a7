/*
 * On any change of the watched button, calls togglePeriodOrder and then refreshSelection on the
 * chart dialog; isChecked is ignored, so both directions trigger the same calls.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class OddEvenTrendRefreshOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TrendChartY11Page owner;

    OddEvenTrendRefreshOnCheckListener(TrendChartY11Page trendChartPage) {
        this.owner = trendChartPage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.activity.chartDialog.togglePeriodOrder();
        this.owner.activity.chartDialog.refreshSelection();
    }
}
