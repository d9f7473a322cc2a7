/*
 * Handles a click in the plugin install dialog. While the given button is hidden, meaning a
 * download is running, it cancels the shared install task. Otherwise it asks the UI bus to open
 * its pending URI. In both cases the shared dialog is then dismissed.
 */
package com.netease.tech.uibusimpl;

import android.view.View;
import android.widget.Button;

class CancelClickListener implements View.OnClickListener {

	final PluginTranslucentActivity activity;

	final Button button;

	CancelClickListener(PluginTranslucentActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if (button.getVisibility() == View.GONE) {
			PluginTranslucentActivity.installTask.cancel();
		} else {
			try {
				if (UIBusProvider.instance != null) {
					UIBusProvider.instance.resumePendingUri();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		PluginTranslucentActivity.dialog.dismiss();
	}
}
