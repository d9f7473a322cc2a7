package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

/**
 * Shows the second box cover while it flies off, and keeps it shown where fillAfter leaves it.
 */
class BoxCover2AnimationListener implements AnimationListener {

    final LuckCouponDialog owner;
    final ImageView cover;

    BoxCover2AnimationListener(LuckCouponDialog owner, ImageView cover) {
        this.owner = owner;
        this.cover = cover;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        cover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
