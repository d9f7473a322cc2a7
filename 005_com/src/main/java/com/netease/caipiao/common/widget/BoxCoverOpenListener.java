package com.netease.caipiao.common.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * When the box cover has opened, plays the fail animation for a result of 0 and the success
 * animation for any other result.
 */
class BoxCoverOpenListener implements AnimationListener {

    final LuckCouponDialog owner;

    BoxCoverOpenListener(LuckCouponDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.result == 0) {
            owner.playFailAnimation();
        } else {
            owner.playSuccessAnimation();
        }
    }
}
