/*
 * Animation listener that finishes one chip's flight. When the animation ends, it removes the
 * flying image from the activity's root layout. It then hands the stored layout, drawable and
 * offsets back to the activity to place the chip and start the next flight.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

class AnimationEndRemoveListener implements Animation.AnimationListener {
    final PlayGroundBettingActivity activity;
    final ImageView view;
    final FrameLayout layout;
    final Drawable drawable;
    final int offsetX;
    final int offsetY;

    AnimationEndRemoveListener(PlayGroundBettingActivity activity, ImageView view, FrameLayout layout,
                               Drawable drawable, int offsetX, int offsetY) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
        this.drawable = drawable;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.rootLayout.removeView(view);
        activity.addChipBet(layout, drawable, offsetX, offsetY);
        // chipAnimating is cleared after the chip is added and before flyChipToTable runs again
        // with the same layout. flyChipToTable gets offsetY before offsetX, the reverse of the
        // order addChipBet takes them.
        activity.chipAnimating = false;
        activity.flyChipToTable(layout, offsetY, offsetX);
    }
}
