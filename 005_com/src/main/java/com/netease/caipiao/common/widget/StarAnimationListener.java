package com.netease.caipiao.common.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * When one star's blink ends, the next star blinks, so the stars keep blinking one at a time.
 */
class StarAnimationListener implements AnimationListener {

    final CongratulateView owner;
    final int index;

    StarAnimationListener(CongratulateView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.starBlink();
    }
}
