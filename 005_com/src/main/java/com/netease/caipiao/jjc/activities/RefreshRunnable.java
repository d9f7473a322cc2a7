/*
 * Runnable that updates the activity's countdown each time it runs.
 */
package com.netease.caipiao.jjc.activities;

class RefreshRunnable implements Runnable {
    final MatchBetActivity activity;

    RefreshRunnable(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.updateCountdown();
    }
}
