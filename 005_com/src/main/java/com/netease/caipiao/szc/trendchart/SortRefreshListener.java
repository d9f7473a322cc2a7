/*
 * Attached by RuleTrendChart to the period header only. Any check change flips the dialog's period
 * order and then refreshes its selection, ignoring the checked state.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class SortRefreshListener implements CompoundButton.OnCheckedChangeListener {

	final RuleTrendChart page;
	SortRefreshListener(final RuleTrendChart page) {
		this.page = page;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.page.activity.chartDialog.togglePeriodOrder();
		this.page.activity.chartDialog.refreshSelection();
	}

}
