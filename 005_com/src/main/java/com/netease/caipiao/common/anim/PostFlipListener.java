/*
 * Joins the two halves of FlipAnimations.flipAway: when the first half ends, it posts
 * DecelerateFlipRunnable for the same view. setView must be called before that end.
 */
package com.netease.caipiao.common.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * For 3D card effect.
 */
final class PostFlipListener implements Animation.AnimationListener {
    private View view;

    public void setView(View view) {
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
        view.post(new DecelerateFlipRunnable(view));
    }
}
