/*
 * When its animation ends, starts a 50 ms horizontal slide on target from half the offset back to
 * 0, and hands the end of that slide to nextListener, so slide steps can be chained.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideAnimationListener implements Animation.AnimationListener {
    final ArenaHallBasketballFragment fragment;
    final int offset;
    final boolean slideIn;
    final Animation.AnimationListener nextListener;
    final View target;

    SlideAnimationListener(ArenaHallBasketballFragment fragment, int offset, boolean slideIn, Animation.AnimationListener nextListener, View target) {
        this.fragment = fragment;
        this.offset = offset;
        this.slideIn = slideIn;
        this.nextListener = nextListener;
        this.target = target;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Half the offset uses int division. Offset 101 starts the slide at 50 when slideIn is
        // true and at -50 otherwise, since Java rounds -101/2 toward zero.
        TranslateAnimation ta = new TranslateAnimation(offset / 2, 0.0F, 0.0F, 0.0F);
        if (!slideIn) {
            ta = new TranslateAnimation(-offset / 2, 0.0F, 0.0F, 0.0F);
        }
        ta.setDuration(50L);
        ta.setAnimationListener(nextListener);
        target.startAnimation(ta);
    }
}
