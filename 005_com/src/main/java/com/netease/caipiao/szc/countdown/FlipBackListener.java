package com.netease.caipiao.szc.countdown;

import android.view.animation.Animation;
import android.widget.TextView;

/** One step of the PK award card flip: when it ends, the label runs the next step. */
class FlipBackListener implements Animation.AnimationListener {

    final NumberBlockView owner;
    final TextView label;
    final Animation next;

    FlipBackListener(NumberBlockView owner, TextView label, Animation next) {
        this.owner = owner;
        this.label = label;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        label.startAnimation(next);
    }
}
