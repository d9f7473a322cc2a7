/*
 * Click handler that sends every click to the owning optimize-detail activity's updateTitle,
 * whichever view was clicked.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class BonusOptimizeClickListener implements View.OnClickListener {
	final BonusOptimizeDetailActivity activity;

	BonusOptimizeClickListener(BonusOptimizeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateTitle();
	}
}
