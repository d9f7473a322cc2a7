/*
 * Callback for taps on a BasePopup backdrop, used instead of dismissal.
 */
package com.netease.plugin.sportlive.popup;

import android.view.View;

public interface PopupClickListener{
	public void onPopupClick(View view);
}
