/*
 * Runnable that starts a given animation on an ImageView; LuckCouponDialog posts it with a delay
 * to start the second box cover's flight later.
 */
package com.netease.caipiao.common.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

class StartAnimationRunnable implements Runnable {

    final LuckCouponDialog owner;

    final ImageView target;
    final Animation animation;

    StartAnimationRunnable(LuckCouponDialog owner, ImageView target, Animation animation) {
        this.owner = owner;
        this.target = target;
        this.animation = animation;
    }

    @Override
    public void run() {
        target.startAnimation(animation);
    }

}
