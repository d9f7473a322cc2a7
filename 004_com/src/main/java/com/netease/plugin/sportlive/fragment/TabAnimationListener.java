package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the flying favourite icon once it has reached the favourites tab.
 */
class TabAnimationListener implements Animation.AnimationListener {
    final ArenaBasketballLiveFragment fragment;

    TabAnimationListener(ArenaBasketballLiveFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        fragment.congratuImg.setVisibility(View.GONE);
    }
}
