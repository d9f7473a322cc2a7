/*
 * Collects settings in an AlertParams and creates a CustomAlertDialog from them. Each create
 * builds a new dialog from the same params, so later setter calls affect only dialogs created
 * after them.
 */
package com.netease.tech.uibusimpl;

import android.content.Context;
import android.view.View;

public class CustomAlertDialogBuilder {

	private Context context;
	protected AlertParams params;

	public CustomAlertDialogBuilder(Context context) {
		this.context = context;
		params = new AlertParams(context);
	}

	/**
	 * Set the view to display in that dialog.
	 */
	public CustomAlertDialogBuilder setCustomView(View view) {
		params.customView = view;
		return this;
	}

	public CustomAlertDialog create() {
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		params.apply(dialog);
		return dialog;
	}
}
