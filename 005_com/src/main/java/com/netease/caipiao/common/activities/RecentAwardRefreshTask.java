package com.netease.caipiao.common.activities;

/**
 * Posted task that makes the recent-award activity's dialog start loading when it runs.
 */
class RecentAwardRefreshTask implements Runnable {

    final RecentAwardAcivity activity;
    
    RecentAwardRefreshTask(RecentAwardAcivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.dialog.startLoad();
    }
}
