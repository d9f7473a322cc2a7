/*
 * Animation listener that LuckyBuyAwardShowRunnable attaches. When the button slide-in ends, it
 * asks the share activity to disable its left button temporarily; start and repeat events are
 * ignored.
 */
package com.netease.caipiao.common.activities;

import android.view.animation.Animation;

class LuckyBuyAwardAnimationEndListener implements Animation.AnimationListener {

    final LuckyBuyAwardShowRunnable parent;

    LuckyBuyAwardAnimationEndListener(LuckyBuyAwardShowRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.activity.disableLeftButtonTemporarily();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

}
