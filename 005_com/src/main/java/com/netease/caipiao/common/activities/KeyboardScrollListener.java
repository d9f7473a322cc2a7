package com.netease.caipiao.common.activities;

/**
 * When the keyboard becomes visible, posts a ScrollRunnable on the scroll view with a 50 ms delay.
 * Hiding the keyboard does nothing.
 */
class KeyboardScrollListener implements KeyboardVisibilityListener {
    
    final CouponBuyActivity activity;
    
    KeyboardScrollListener(CouponBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            activity.scrollView.postDelayed(new ScrollRunnable(this), 50L);
        }
    }
}
