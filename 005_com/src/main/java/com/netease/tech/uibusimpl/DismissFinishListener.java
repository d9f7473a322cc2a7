/*
 * Finishes the host activity whenever its dialog is dismissed, whether by a button, by code, or by
 * the install finishing.
 */
package com.netease.tech.uibusimpl;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
	final PluginTranslucentActivity activity;
	
	DismissFinishListener(PluginTranslucentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
