/*
 * Header toggle handler for K3TrendChart. The button's tag holds a column index, which becomes the
 * dialog's selected index before the selection is refreshed.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class SubPageButtonListener implements CompoundButton.OnCheckedChangeListener {

	final K3TrendChart page;
	SubPageButtonListener(final K3TrendChart page) {
		this.page = page;
	}
	
	
	@Override
	public void onCheckedChanged(final CompoundButton v, final boolean c) {
		int tag = (Integer) v.getTag();

		this.page.activity.chartDialog.setSelectedIndex(tag);
		this.page.activity.chartDialog.refreshSelection();
	}

}
