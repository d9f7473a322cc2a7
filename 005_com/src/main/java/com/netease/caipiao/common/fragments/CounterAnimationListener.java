/*
 * When the coupon-count animation ends, this listener shows the new count and then fades out the
 * "added" label. RemoveViewAnimationListener removes that label from the layout once the fade
 * finishes.
 */
package com.netease.caipiao.common.fragments;

import android.text.Html;
import android.view.animation.Animation;

class CounterAnimationListener implements Animation.AnimationListener {

    final MyLotteryFragment fragment;

    final int count;

    CounterAnimationListener(MyLotteryFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The unit suffix is wrapped in small, so Html.fromHtml renders it smaller than the
        // number.
        fragment.couponCountText.setText(Html.fromHtml(count + "<small>个</small>"));

        Animation disappear = fragment.createFadeOutAnimation();
        disappear.setDuration(300);
        disappear.setAnimationListener(new RemoveViewAnimationListener(this));
        fragment.couponAddedText.setAnimation(disappear);
        // The fade lasts 300 ms and starts after a 500 ms offset, so the label is gone about 800
        // ms after this callback.
        disappear.setStartOffset(500);
        disappear.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
