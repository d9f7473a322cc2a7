/*
 * Dismiss callback that forwards to the given OddsSelectCallback's onDropdownShown, so each
 * selector runs its own triangle animation.
 */
package com.netease.plugin.sportlive.fragment;

import com.netease.plugin.sportlive.popup.DismissCallback;

class OddsPopupCallback implements DismissCallback {
	
	final ArenaOddsFragment fragment;
	final OddsSelectCallback callback;
	
	OddsPopupCallback (ArenaOddsFragment fragment, OddsSelectCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}
	
	@Override
	public void onDismissed() {
		callback.onDropdownShown();
	}
}
