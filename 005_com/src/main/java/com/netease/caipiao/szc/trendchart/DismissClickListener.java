/*
 * Click handler that dismisses the dialog's guide dialog, no matter which view was clicked.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final TrendChartsViewDialog dialog;

	DismissClickListener(TrendChartsViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.guideDialog.dismiss();
	}
}
