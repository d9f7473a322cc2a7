/*
 * Dialog button handler that holds a MyHistoryOrderActivity but takes no action of its own when a
 * button is clicked.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final MyHistoryOrderActivity activity;

	EmptyDialogClickListener(MyHistoryOrderActivity myHistoryOrderActivity) {
		activity = myHistoryOrderActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
