/*
 * Popup dismiss listener that opens the trend chart at index 0 whenever the popup closes.
 */
package com.netease.caipiao.szc.activities;

import android.widget.PopupWindow;

class BettingPopupDismissListener implements PopupWindow.OnDismissListener {

	final BettingActivity activity;

	BettingPopupDismissListener(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.openTrendChart(0);
	}
}
