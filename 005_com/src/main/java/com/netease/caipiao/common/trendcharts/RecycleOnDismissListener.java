/*
 * When the dialog it is attached to is dismissed, recycles the owner's guide bitmap if there is
 * one; the parameter shadows the field, hence this.dialog.
 */
package com.netease.caipiao.common.trendcharts;

import android.content.DialogInterface;

class RecycleOnDismissListener implements
		android.content.DialogInterface.OnDismissListener {

	final TrendChartsDialog dialog;

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dialog.guideBitmap != null) {
			this.dialog.guideBitmap.recycle();
		}
	}

	RecycleOnDismissListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
