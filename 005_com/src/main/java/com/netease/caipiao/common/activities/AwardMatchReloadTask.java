/*
 * Runnable that refreshes AwardMatchActivity's refreshView, reading that field when it runs rather
 * than when it is built.
 */
package com.netease.caipiao.common.activities;

class AwardMatchReloadTask implements Runnable {
    
    private final AwardMatchActivity activity;

    AwardMatchReloadTask(AwardMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView.refresh();
    }
}
