/*
 * Click listener for a guide popup that dismisses the popup and then opens the trend chart at
 * index 0.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

import com.netease.caipiao.common.popup.GuidePopup;

class BettingPopupConfirmListener implements View.OnClickListener {

	final BettingActivity activity;

	final GuidePopup popup;

	BettingPopupConfirmListener(BettingActivity activity, GuidePopup popup) {
		super();
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		activity.openTrendChart(0);
	}
}
