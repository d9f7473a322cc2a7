package com.netease.caipiao.szc.countdown;

import android.view.View;
import android.view.animation.Animation;

/** When the first award ball has spun in, shows the second ball and spins it in. */
class NextBallAnimationListener implements Animation.AnimationListener {

    final AwardInfoPage page;
    final Animation next;

    NextBallAnimationListener(AwardInfoPage page, Animation next) {
        this.page = page;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.secondBallLabel.setVisibility(View.VISIBLE);
        page.secondBallLabel.startAnimation(next);
    }
}
