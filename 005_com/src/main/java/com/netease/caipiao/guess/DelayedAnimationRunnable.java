/*
 * Deferred task that QuickBetBallBuilder posts with a per-ball delay; when run, it passes its
 * stored ball view and slide distance to slideInBall.
 */
package com.netease.caipiao.guess;

import android.view.View;

class DelayedAnimationRunnable implements Runnable {
    final QuickBetBallBuilder builder;
    final View ballView;
    final int width;

    DelayedAnimationRunnable(QuickBetBallBuilder builder, View ballView, int width) {
        this.builder = builder;
        this.ballView = ballView;
        this.width = width;
    }

    @Override
    public void run() {
        builder.slideInBall(ballView, width);
    }

}
