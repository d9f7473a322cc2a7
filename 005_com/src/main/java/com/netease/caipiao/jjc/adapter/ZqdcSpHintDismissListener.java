/*
 * Handles the neutral button of the SP hint alert, and does nothing but dismiss that dialog.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

class ZqdcSpHintDismissListener implements DialogInterface.OnClickListener {
	final ZqdcOrderDetailAdapter adapter;

	ZqdcSpHintDismissListener(ZqdcOrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
