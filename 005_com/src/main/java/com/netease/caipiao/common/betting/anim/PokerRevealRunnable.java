/*
 * Builds the five reveal animations from the views' current sizes and screen positions and wires
 * them all to one PokerAnimationListener. It then marks the aide as betting and starts the chain
 * by sliding the card backs up.
 */
package com.netease.caipiao.common.betting.anim;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.netease.caipiao.common.anim.Rotate3dAnimation;
import com.netease.caipiao.common.util.ViewUtils;

class PokerRevealRunnable implements Runnable {
    final NewUserKlpkAide aide;

    PokerRevealRunnable(NewUserKlpkAide aide) {
        this.aide = aide;
    }

    @Override
    public void run() {
        // Screen rects and heights are read when this runs, so the animations match the layout at
        // that moment.
        Rect srcRect = ViewUtils.getScreenRect(aide.coverView);
        Rect dstRect = ViewUtils.getScreenRect(aide.cardView);
        // Slides the backs up from one back-row height below into place; slideBackAnim is the
        // reverse.
        Animation slideUpAnim = new TranslateAnimation(0.0f, 0.0f, aide.backView.getHeight(), 0.0f);
        slideUpAnim.setDuration(500);

        Animation slideBackAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, aide.backView.getHeight());
        slideBackAnim.setDuration(500);

        // The cover starts its own height lower and ends at the card's vertical offset. For
        // example, src top 800 with height 120 and dst top 500 move it from +120 to -300.
        TranslateAnimation moveAnim = new TranslateAnimation(0, 0, srcRect.height(), dstRect.top - srcRect.top);
        moveAnim.setDuration(500);

        float fromDeg = 0.0f;
        float toDeg = 90.0f;
        // Both flips pivot on the card centre. The first turns 0 to 90 degrees and holds that pose
        // through fillAfter; the second turns -90 to 0 over twice the time.
        Rotate3dAnimation flipInAnim = new Rotate3dAnimation(fromDeg, toDeg, aide.cardView.getWidth() / 2, aide.cardView.getHeight() / 2, 0.0f, true);
        flipInAnim.setDuration(500);
        flipInAnim.setFillAfter(true);

        float fromDeg2 = -90.0f;
        float toDeg2 = 0.0f;
        Rotate3dAnimation flipOutAnim = new Rotate3dAnimation(fromDeg2, toDeg2, aide.cardView.getWidth() / 2, aide.cardView.getHeight() / 2, 0.0f, false);
        flipOutAnim.setDuration(1000);
        flipOutAnim.setFillAfter(true);

        Animation.AnimationListener animationListener = new PokerAnimationListener(this, slideUpAnim, slideBackAnim, moveAnim, flipInAnim, flipOutAnim);
        moveAnim.setAnimationListener(animationListener);
        flipInAnim.setAnimationListener(animationListener);
        flipOutAnim.setAnimationListener(animationListener);
        slideUpAnim.setAnimationListener(animationListener);
        slideBackAnim.setAnimationListener(animationListener);
        // Betting is set before the chain starts, and the listener clears it when the flip-out
        // ends.
        aide.setBetting(true);
        aide.backView.setVisibility(View.VISIBLE);
        aide.backView.startAnimation(slideUpAnim);
    }
}
