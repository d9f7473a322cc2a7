/*
 * Deferred task that starts the ball aide's spin animation once it has been posted to a view.
 */
package com.netease.caipiao.common.betting.anim;

class BallAideStartRunnable implements Runnable {
    final NewUserBallAide aide;

    BallAideStartRunnable(NewUserBallAide aide) {
        this.aide = aide;
    }

    @Override
    public void run() {
        aide.startAnim();
    }
}
