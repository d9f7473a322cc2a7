/*
 * Runnable that restarts the activity's auto refresh by calling startAutoRefresh when run.
 */
package com.netease.plugin.sportlive;

class ReloadTask implements Runnable {
    final LiveScoreActivity activity;

    ReloadTask(LiveScoreActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startAutoRefresh();
    }
} // end class ReloadTask
