/*
 * Chains a second animation after the first one. When the first animation ends, the activity
 * builds a rise animation from the stored view and runs it on the text view.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class FadeInAnimationListener implements Animation.AnimationListener {
    final PlayGroundBettingActivity activity;
    final View view;
    final TextView textView;

    FadeInAnimationListener(PlayGroundBettingActivity activity, View view, TextView textView) {
        this.activity = activity;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The rise animation is built from view but played on textView. fillAfter keeps the text
        // at its end position once the one-second run finishes.
        Animation translateAnimation = activity.createRiseAnimation(view);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);
        textView.startAnimation(translateAnimation);
    }
}
