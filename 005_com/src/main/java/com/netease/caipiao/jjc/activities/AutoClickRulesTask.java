/*
 * Clicks each non-null pass-level toggle button of a MatchBetActivity in order. It stops early
 * once a click leaves passBetItem with rule code -1, or when football mode 1 is on subrule index
 * 1.
 */
package com.netease.caipiao.jjc.activities;

import android.widget.ToggleButton;

class AutoClickRulesTask implements Runnable {
    final MatchBetActivity activity;

    AutoClickRulesTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void run() {
        // The pending flag is cleared before the loop, so it is reset even when the loop returns
        // early.
        this.activity.pendingAutoClick = false;
        for (ToggleButton toggleButton : this.activity.passLevelButtons) {
            // Null slots are skipped and do not stop the loop.
            if (toggleButton != null) {
                toggleButton.performClick();
                if (this.activity.passBetItem.getRuleCode() == -1) {
                    return;
                }
                if (this.activity.footballMode == 1 && this.activity.subruleIndex == 1) {
                    return;
                }
            }
        }
    }
}
