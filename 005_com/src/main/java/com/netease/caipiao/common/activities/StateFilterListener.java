/*
 * Item-select callback that stores a newly chosen index in timeIndex, resets to page 1 and calls
 * reloadByTime. Choosing the current index again does nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;

class StateFilterListener implements ItemSelectListener {
	final MyHistoryOrderActivity activity;

	StateFilterListener(MyHistoryOrderActivity myHistoryOrderActivity) {
		activity = myHistoryOrderActivity;
	}

	@Override
	public void onItemClick3(GridPopup popup, int index) {
		// start new sort, update data
		if (activity.timeIndex != index) {
			activity.timeIndex = index;
			activity.page = 1;
			activity.reloadByTime();
		}
	}

}
