package com.netease.caipiao.szc.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Listens to virtual keyboard visibility.
 */
class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

	final View view;

	final KeyboardVisibilityListener listener;

	private final Rect visibleFrame;

	/**
	 * Starts false, so no callback fires while the keyboard stays hidden from the first layout.
	 */
	private boolean keyboardShown;

	final SmartFollowBetActivity activity;

	KeyboardVisibilityDetector(SmartFollowBetActivity activity, View view, KeyboardVisibilityListener listener) {
		super();
		this.activity = activity;
		this.view = view;
		this.listener = listener;
		this.visibleFrame = new Rect();
	}

	@Override
	public void onGlobalLayout() {
		view.getWindowVisibleDisplayFrame(visibleFrame);
		// The keyboard counts as shown when the visible frame is more than 100px shorter than the root view.
		boolean isShown = view.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) > 100;
		// onGlobalLayout runs on every layout pass. The listener is told only when the shown state
		// actually flips.
		if (isShown != keyboardShown) {
			keyboardShown = isShown;
			listener.onKeyboardVisibilityChanged(keyboardShown);
		}
	}
}
