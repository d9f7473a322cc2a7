/*
 * Runnable that cancels the dialog only if it is still showing, and prints any exception instead
 * of letting it reach the posting thread.
 */
package com.netease.caipiao.common.util;

import android.app.Dialog;

final class DismissDialogTask implements Runnable {
	final Dialog dialog;

	DismissDialogTask(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if(dialog != null && dialog.isShowing()) {
			try {
				dialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
}
