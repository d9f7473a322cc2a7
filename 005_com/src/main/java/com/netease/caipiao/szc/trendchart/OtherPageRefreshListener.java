/*
 * On any check change, flips the chart dialog's period order and then refreshes the dialog's
 * selection. The checked state itself is never read.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class OtherPageRefreshListener implements CompoundButton.OnCheckedChangeListener {

	final TrendChartPanel page;
	OtherPageRefreshListener(final TrendChartPanel page) {
		this.page = page;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.page.activity.chartDialog.togglePeriodOrder();
		this.page.activity.chartDialog.refreshSelection();
	}

}
