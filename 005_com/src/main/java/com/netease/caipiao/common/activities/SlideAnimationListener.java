package com.netease.caipiao.common.activities;

import android.view.animation.Animation;

/**
 * Listens to the award box sliding in on LuckyBuyAwardShareActivity; when the slide ends, the
 * award's follow-up effects start.
 */
class SlideAnimationListener implements Animation.AnimationListener {

    final LuckyBuyAwardShareActivity activity;

    SlideAnimationListener(LuckyBuyAwardShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new LuckyBuyAwardAnimationListener(this).onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
