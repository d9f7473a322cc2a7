/*
 * Closes the line-change detail dialog when its neutral button is pressed. It is attached in the
 * adapter's onClick.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

class DetailDialogDismissListener implements  DialogInterface.OnClickListener {
	final JclqDxfOrderAdapter adapter;
	DetailDialogDismissListener(JclqDxfOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
