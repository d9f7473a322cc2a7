/*
 * Handles a hot/cold column header toggle. It reads the column index stored in the button's tag,
 * selects that column in the chart dialog, then has the dialog refresh its selection.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class ColumnButtonListener implements CompoundButton.OnCheckedChangeListener {

	final RuleTrendChart page;
	ColumnButtonListener(final RuleTrendChart page) {
		this.page = page;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 列按钮事件
		int tag = (Integer) buttonView.getTag();
		
		page.activity.chartDialog.setSelectedIndex(tag);
		page.activity.chartDialog.refreshSelection();
	}

}
