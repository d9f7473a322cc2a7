/*
 * Delayed step of the reveal: it shows the cover card and starts its move animation, whose end the
 * same listener handles.
 */
package com.netease.caipiao.common.betting.anim;

import android.view.View;

class PokerFlipRunnable implements Runnable {
    final PokerAnimationListener listener;

    PokerFlipRunnable(PokerAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.revealRunnable.aide.coverView.setVisibility(View.VISIBLE);
        listener.revealRunnable.aide.coverView.startAnimation(listener.moveAnim);
    }
}
