/*
 * Click listener that closes AwardMatchActivity by finishing it when the attached view is tapped.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class AwardMatchCloseListener implements View.OnClickListener {

	final AwardMatchActivity	activity;

	AwardMatchCloseListener(AwardMatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
