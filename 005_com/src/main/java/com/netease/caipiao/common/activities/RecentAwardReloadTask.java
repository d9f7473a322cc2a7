package com.netease.caipiao.common.activities;

/**
 * Posted task that calls the recent-award activity's refreshCountdown when it runs.
 */
class RecentAwardReloadTask implements Runnable {

    final RecentAwardAcivity activity;
    
    RecentAwardReloadTask(RecentAwardAcivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.refreshCountdown();
    }

}
