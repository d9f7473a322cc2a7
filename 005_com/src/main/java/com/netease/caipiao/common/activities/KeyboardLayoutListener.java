/*
 * Detects the soft keyboard on the coupon buy page during global layout passes. It compares the
 * visible window frame with the root view height and notifies the listener only when the shown
 * state flips.
 */
package com.netease.caipiao.common.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final View rootView;
    
    private boolean keyboardShown;

    private final Rect visibleFrame;
    
    final CouponBuyActivity activity;
    
    final KeyboardVisibilityListener listener;

    KeyboardLayoutListener(CouponBuyActivity activity, final View rootView, KeyboardVisibilityListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.listener = listener;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);

        // With a root height of 1920 and a visible frame of 0..1100, the gap is 820 > 100, so the
        // keyboard counts as shown. A gap of 100 or less counts as hidden.
        boolean shown = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) > 100;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            listener.onKeyboardVisibilityChanged(shown);
        }
    }
}
