/*
 * Finishes the host activity when its dialog is cancelled, so the translucent activity closes with
 * the dialog.
 */
package com.netease.tech.uibusimpl;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
	final PluginTranslucentActivity activity;
	
	CancelFinishListener(PluginTranslucentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
