/*
 * Runs the second half of a card flip: it turns the view from edge-on at -90 degrees back to flat
 * over 750 ms, decelerating, while the depth offset shrinks from 310 to 0.
 */
package com.netease.caipiao.common.anim;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class DecelerateFlipRunnable implements Runnable {
    private final View view;

    public DecelerateFlipRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;

        final Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
        rotation.setDuration(750);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(rotation);
    }
}
