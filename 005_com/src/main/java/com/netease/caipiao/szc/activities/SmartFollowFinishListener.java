/*
 * Dialog button listener that finishes SmartFollowBetActivity, whichever button was pressed.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

/**
 * Finishes the activity.
 */
class SmartFollowFinishListener implements DialogInterface.OnClickListener {

	final SmartFollowBetActivity activity;

	SmartFollowFinishListener(SmartFollowBetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
