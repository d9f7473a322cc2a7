/*
 * Runnable that calls PlayGroundListActivity.refreshCountdowns when run, so it can be posted to a
 * handler or view.
 */
package com.netease.caipiao.plugin.pluginplayground;

class ReloadRunnable implements Runnable {
    final PlayGroundListActivity activity;
    ReloadRunnable(PlayGroundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshCountdowns();
    }
}
