/*
 * Dismiss callback that forwards to the TitleSelectCallback's onDropdownShown, so that selector's
 * triangle animation runs when its popup closes.
 */
package com.netease.plugin.sportlive.fragment;

import com.netease.plugin.sportlive.popup.DismissCallback;

class TriangleAnimCallback implements DismissCallback {
	
	final ArenaLiveFragment fragment;
	final TitleSelectCallback callback;
	
	TriangleAnimCallback (ArenaLiveFragment fragment, TitleSelectCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onDismissed() {
		callback.onDropdownShown();
	}
}
