/*
 * Closes the description dialog when its neutral button is pressed. It is attached by the
 * adapter's showDescDialog.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

class DescDialogDismissListener implements DialogInterface.OnClickListener {
	final JclqDxfOrderAdapter adapter;
	DescDialogDismissListener(JclqDxfOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
