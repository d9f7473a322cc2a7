/*
 * Runnable whose only work, each time it runs, is calling the activity's blinkTimeDots.
 */
package com.netease.plugin.sportlive;

class ScheduledRefreshTask implements Runnable {
    final LiveScoreActivity activity;

    ScheduledRefreshTask(LiveScoreActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.blinkTimeDots();
    }
} // end class ScheduledRefreshTask
