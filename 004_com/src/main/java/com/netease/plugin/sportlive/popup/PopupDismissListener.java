/*
 * Forwards a PopupWindow dismissal to the owning PopupDialog's DismissCallback, if one is set.
 */
package com.netease.plugin.sportlive.popup;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

	final PopupDialog dialog;

	public void onDismiss() {

		if (dialog.dismissListener != null) {
			dialog.dismissListener.onDismissed();
		}
	}

	PopupDismissListener(PopupDialog dialog) {
		this.dialog = dialog;
	}
}
