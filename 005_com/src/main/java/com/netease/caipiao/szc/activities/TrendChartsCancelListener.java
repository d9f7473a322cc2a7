/*
 * Cancel listener that returns to the betting screen whenever the dialog is cancelled.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class TrendChartsCancelListener implements DialogInterface.OnCancelListener {

	final TrendChartsNewActivity activity;

	TrendChartsCancelListener(TrendChartsNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.returnToBetting();
	}
}
