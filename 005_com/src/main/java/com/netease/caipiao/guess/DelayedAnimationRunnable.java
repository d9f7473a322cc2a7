package com.netease.caipiao.guess;

import android.view.View;

/**
 * Posted by animateBalls to start one ball's slide-in after its stagger delay.
 */
class DelayedAnimationRunnable implements Runnable {
    final QuickBetBallBuilder builder;
    final View v;
    final int width;

    DelayedAnimationRunnable(QuickBetBallBuilder quickbetballbuilder, View v1, int j) {
        builder = quickbetballbuilder;
        v = v1;
        width = j;
    }

    @Override
    public void run() {
        builder.slideInBall(v, width);
    }

}
