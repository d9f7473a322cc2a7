/*
 * Item-select callback that stores a newly chosen index in ruleIndex, resets to page 1 and calls
 * reloadByRule. Choosing the current index again does nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;

class SortFilterListener implements ItemSelectListener {
	final MyHistoryOrderActivity activity;

	SortFilterListener(MyHistoryOrderActivity myHistoryOrderActivity) {
		activity = myHistoryOrderActivity;
	}

	@Override
	public void onItemClick3(GridPopup popup, int index) {
		// start new sort, update data
		if (activity.ruleIndex != index) {
			activity.ruleIndex = index;
			activity.page = 1;
			activity.reloadByRule();
		}
	}
}
