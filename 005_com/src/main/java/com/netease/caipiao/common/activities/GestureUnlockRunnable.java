/*
 * Runnable for GestureActivity that acts only when the activity's error flag is set, resetting the
 * pattern view to the Correct display mode and clearing the drawn pattern.
 */
package com.netease.caipiao.common.activities;

import com.lede.ldlockpattern.PatternDisplayMode;

class GestureUnlockRunnable implements Runnable {
    final GestureActivity activity;

    GestureUnlockRunnable(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.error) {
            activity.patternView.setDisplayMode(PatternDisplayMode.Correct);
            activity.patternView.clearPattern();
        }
    }
}
