package com.netease.caipiao.szc.countdown;

import android.view.animation.Animation;

/** Ends the award spin: the second ball keeps its final face once its spin is over. */
class WinnerAnimationListener implements Animation.AnimationListener {

    final AwardInfoPage page;

    WinnerAnimationListener(AwardInfoPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.secondBallLabel.clearAnimation();
    }
}
