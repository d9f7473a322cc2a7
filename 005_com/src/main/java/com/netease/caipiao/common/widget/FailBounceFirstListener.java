package com.netease.caipiao.common.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

/**
 * When the first step of the fail mark's bounce ends, the fail mark starts the second.
 */
class FailBounceFirstListener implements AnimationListener {

    final LuckCouponDialog owner;
    final ImageView failImage;
    final Animation[] animations;

    FailBounceFirstListener(LuckCouponDialog owner, ImageView failImage, Animation[] animations) {
        this.owner = owner;
        this.failImage = failImage;
        this.animations = animations;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        failImage.startAnimation(animations[1]);
    }
}
