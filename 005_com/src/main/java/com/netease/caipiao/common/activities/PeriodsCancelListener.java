/*
 * Dialog button handler that finishes MorePeriodsBetActivity on any click, ignoring which button
 * was pressed.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class PeriodsCancelListener implements DialogInterface.OnClickListener {

	final MorePeriodsBetActivity activity;

	PeriodsCancelListener(MorePeriodsBetActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
