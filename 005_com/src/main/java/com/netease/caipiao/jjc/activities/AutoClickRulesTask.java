package com.netease.caipiao.jjc.activities;

import android.widget.ToggleButton;

/**
 * Clicks each rule button in turn. It stops early once the rule code is -1, or once single mode
 * and single rule are both 1.
 */
class AutoClickRulesTask implements Runnable {
    final MatchBetActivity activity;

    AutoClickRulesTask(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void run() {
        // Cleared before clicking, so the flag is off even when the loop returns early.
        this.activity.pendingAutoClick = false;
        for (ToggleButton toggleButton : this.activity.ruleButtons) {
            if (toggleButton != null) {
                toggleButton.performClick();
                if (this.activity.sportsItem.getRuleCode() == -1) {
                    return;
                }
                if (this.activity.singleMode == 1 && this.activity.singleRule == 1) {
                    return;
                }
            }
        }
    }
}
