/*
 * Callback that PopupDialog runs after its popup window is dismissed.
 */
package com.netease.plugin.sportlive.popup;

public interface DismissCallback {
	public void onDismissed();
}
