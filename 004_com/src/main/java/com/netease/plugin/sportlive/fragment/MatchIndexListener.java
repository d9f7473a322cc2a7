package com.netease.plugin.sportlive.fragment;

import android.view.animation.Animation;

/**
 * Page turn of the hall's match card: when the card slides back in, it shows the match at index.
 */
class MatchIndexListener implements Animation.AnimationListener {
    final ArenaHallBasketballFragment fragment;
    final int index;

    MatchIndexListener(ArenaHallBasketballFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public void onAnimationStart(Animation animation) {
        fragment.curMatchIndex = index;
        fragment.refreshMatchInfoView(index);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }
}
