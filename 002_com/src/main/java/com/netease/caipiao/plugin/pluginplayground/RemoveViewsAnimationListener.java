package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Cleans up once the animation ends: the text and the shake background leave rootLayout, then view
 * gets its chips.
 */
class RemoveViewsAnimationListener implements Animation.AnimationListener {
    final PlayGroundBettingActivity activity;
    final TextView textView;
    final View view;

    RemoveViewsAnimationListener(PlayGroundBettingActivity activity, TextView textView, View view) {
        this.activity = activity;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.rootLayout.removeView(textView);
        // shakeBgLayout is taken out of rootLayout here, so later code must not expect it as a
        // child.
        activity.rootLayout.removeView(activity.shakeBgLayout);
        activity.placeChip(view);
    }
}
