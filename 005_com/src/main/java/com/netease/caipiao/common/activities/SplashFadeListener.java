/*
 * Puts the loaded ad bitmap into the splash image as soon as the animation starts. The repeat and
 * end callbacks do nothing.
 */
package com.netease.caipiao.common.activities;

import android.graphics.Bitmap;
import android.view.animation.Animation;

class SplashFadeListener implements Animation.AnimationListener {

    final SplashActivity activity;
    final Bitmap bitmap;

    SplashFadeListener(SplashActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Animation callbacks run on the UI thread, so the view can be updated here.
        activity.spotImage.setImageBitmap(bitmap);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

}
