/*
 * Runnable that, when run, scrolls the given ScrollView to its bottom with fullScroll(FOCUS_DOWN),
 * which can also move focus to the lowest focusable child.
 */
package com.netease.plugin.sportlive.fragment;

import android.widget.ScrollView;

/*package*/ class ScrollDownRunnable implements Runnable {
    private ArenaBasketBallRecommendFragment fragment;
    private ScrollView scrollView;

    ScrollDownRunnable(ArenaBasketBallRecommendFragment fragment, ScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
