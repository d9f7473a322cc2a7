/*
 * Collects dialog settings in an AlertParams and turns them into a CustomAlertDialog on create.
 * Message strings are resolved through a dialog context that the constructor picks once.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.view.View;

import com.netease.plugin.sportlive.framework.ServiceHub;

public class AlertDialogBuilder {

	protected AlertParams params;
	private Context context;
	private Context dialogContext;

	public AlertDialogBuilder(Context context) {
		this.context = context;
		params = new AlertParams(context);

		// Outside the framework, resource ids are looked up in the plugin APK's context instead of
		// the caller's.
		if (ServiceHub.getInstance().isInFramework()) {
			dialogContext = context;
		} else {
			dialogContext = ServiceHub.getInstance().getBundleContext().getAPKContext();
		}
	}

	public AlertDialogBuilder setMessage(CharSequence message) {
		params.message = message;
		return this;
	}

	public AlertDialogBuilder setMessageRes(int messageId) {
		CharSequence message = dialogContext.getString(messageId);

		return setMessage(message);
	}

	public AlertDialogBuilder setCustomView(View customView) {
		params.customView = customView;
		return this;
	}

	/**
	 * Each call builds a new dialog from the same params, so later setters affect only later
	 * dialogs.
	 */
	public CustomAlertDialog create() {
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		params.apply(dialog);

		return dialog;
	}
}
