/*
 * For K3TrendChart, any check change flips the dialog's period order and then refreshes its
 * selection, ignoring the checked state.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class SubPageRefreshListener implements CompoundButton.OnCheckedChangeListener {

	final K3TrendChart page;
	
	SubPageRefreshListener(final K3TrendChart page) {
		this.page = page;
	}
	
	@Override
	public void onCheckedChanged(final CompoundButton v, final boolean c) {
		this.page.activity.chartDialog.togglePeriodOrder();
		this.page.activity.chartDialog.refreshSelection();
	}

}
