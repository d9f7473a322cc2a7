package com.netease.caipiao.common.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Helper class for 3D card flip effect.
 */
public class FlipAnimations {
    /**
     * First half of a flip. The view turns edge-on, accelerating, while receding 310 units in
     * depth; PostFlipListener queues the return half.
     */
    public static void flipAway(View view) {
        runFlip(view, 0, -90);
    }

    private static void runFlip(View view, float fromDegrees, float toDegrees) {
        // The centre is read now. A view not yet laid out has width 0 and would turn about its
        // corner.
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 310.0f, true);
        rotation.setDuration(750);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());

        PostFlipListener listener = new PostFlipListener();
        listener.setView(view);
        rotation.setAnimationListener(listener);
        view.startAnimation(rotation);
    }
}
