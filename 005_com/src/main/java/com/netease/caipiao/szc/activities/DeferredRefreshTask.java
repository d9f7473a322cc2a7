/*
 * Runnable wrapper so SmartFollowBetActivity.refreshPeriod can be handed to anything that executes
 * a Runnable.
 */
package com.netease.caipiao.szc.activities;

class DeferredRefreshTask implements Runnable {
    
    final SmartFollowBetActivity activity;
    
    DeferredRefreshTask(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPeriod();
    }

}
