/*
 * Click handler that dismisses the dialog's guide window; guideDialog is dereferenced without a
 * null check, so it must already exist.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;

class CloseDialogListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.guideDialog.dismiss();
	}

	CloseDialogListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
