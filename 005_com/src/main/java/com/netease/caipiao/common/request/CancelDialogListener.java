/*
 * When the user cancels the loading dialog, resets the owning request, dropping its listener and
 * pending mark, and then dismisses and clears its dialog.
 */
package com.netease.caipiao.common.request;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

	final BaseLotteryRequest owner;
	
	CancelDialogListener(BaseLotteryRequest owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			owner.reset();
			owner.loadingDialog.dismiss();
			owner.loadingDialog = null;
		} catch (Exception e) {
		}
	}

}
