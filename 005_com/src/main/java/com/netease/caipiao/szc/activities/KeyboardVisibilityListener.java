package com.netease.caipiao.szc.activities;

/**
 * Listens to keyboard visibility.
 */
public interface KeyboardVisibilityListener {

	/**
	 * KeyboardVisibilityDetector calls this only on a change; true means shown.
	 */
	void onKeyboardVisibilityChanged(boolean keyboardVisible);
}
