/*
 * Click listener that dismisses the BetTimePopup it was built with; that popup uses it for its
 * cancel view.
 */
package com.netease.plugin.sportlive.popup;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

	final BetTimePopup popup;

	public void onClick(View view) {
		popup.dismiss();
	}

	DismissClickListener(BetTimePopup popup) {
		this.popup = popup;
	}
}
