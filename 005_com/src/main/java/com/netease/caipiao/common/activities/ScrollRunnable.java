package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.util.StringUtils;

/**
 * Scrolls the coupon buy page's scroll view down by 125 dip, converted to pixels for the device,
 * each time it runs.
 */
class ScrollRunnable implements Runnable {
    
    final KeyboardScrollListener callback;

    ScrollRunnable(KeyboardScrollListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.scrollView.scrollBy(0, StringUtils.dipToPx(callback.activity, 125));
    }
}
