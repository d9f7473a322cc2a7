/*
 * Click handler that cancels the settings dialog only if it exists and is showing, so nothing
 * chosen in it is applied.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.settingDialog != null && dialog.settingDialog.isShowing())
			dialog.settingDialog.cancel();
	}

	DismissDialogListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
