/*
 * Click listener that opens the activity's gameRuleUrl through the app's UI bus, with null as the
 * second argument.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

import com.netease.caipiao.common.context.AppState;

/**
 * Opens the game rule page.
 */
class BettingOpenUriClickListener implements View.OnClickListener {

	final BettingActivity activity;

	BettingOpenUriClickListener(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppState.getInstance().getUiBus().openUri(this.activity.gameRuleUrl, null);
	}

}
