/*
 * Wraps the main activity's app configuration request in a Runnable so it can be scheduled.
 */
package com.netease.caipiao.common.activities;

class MainActivityTask implements Runnable {

    final MainActivity activity;

    MainActivityTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAppConfig();
    }

}
