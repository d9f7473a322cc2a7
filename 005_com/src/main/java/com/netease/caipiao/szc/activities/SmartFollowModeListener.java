/*
 * Checkbox listener that mirrors the checked state into followEnabled and passes it to the follow
 * plan's mode.
 */
package com.netease.caipiao.szc.activities;

import android.widget.CompoundButton;

/**
 * Toggles follow mode.
 */
class SmartFollowModeListener implements CompoundButton.OnCheckedChangeListener {

	final SmartFollowBetActivity activity;

	SmartFollowModeListener(SmartFollowBetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// followEnabled always ends equal to isChecked.
		if (isChecked)
			activity.followEnabled = true;
		else
			activity.followEnabled = false;
		// Pushed to the plan after the field is updated, so both hold the same value.
		activity.followPlan.setFollowMode(activity.followEnabled);
	}

}
