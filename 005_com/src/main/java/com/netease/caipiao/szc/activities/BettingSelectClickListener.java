/*
 * Click listener that places a random bet for rule argument 1, then closes randomDialog.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

class BettingSelectClickListener implements View.OnClickListener {

	final BettingActivity activity;

	BettingSelectClickListener(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.randomBetForRule(1);
		this.activity.randomDialog.dismiss();
	}
}
