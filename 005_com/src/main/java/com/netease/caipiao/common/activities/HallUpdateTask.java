/*
 * Runnable that only calls the hall activity's scheduleCardRefresh, so that call can be posted to
 * run later.
 */
package com.netease.caipiao.common.activities;

class HallUpdateTask implements Runnable {

    final HallNewActivity activity;

    HallUpdateTask(HallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scheduleCardRefresh();
    }

}
