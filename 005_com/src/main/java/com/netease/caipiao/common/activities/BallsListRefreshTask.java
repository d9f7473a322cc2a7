/*
 * Runnable that calls refreshPeriod on BallsListActivity when it runs, and holds no other state.
 */
package com.netease.caipiao.common.activities;

class BallsListRefreshTask implements Runnable {
    
    private final BallsListActivity activity;

    BallsListRefreshTask(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPeriod();
    }
}
