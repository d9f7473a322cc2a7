package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

/**
 * Neutral button of the result-column SP prompt; it only closes the dialog.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final ZqdcOrderDetailAdapter adapter;

	DismissDialogListener2(ZqdcOrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
