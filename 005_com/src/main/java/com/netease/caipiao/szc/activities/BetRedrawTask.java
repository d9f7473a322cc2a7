/*
 * Runnable wrapper that calls SmartFollowBetActivity.createContinuePlan on whatever thread runs
 * it.
 */
package com.netease.caipiao.szc.activities;

class BetRedrawTask implements Runnable {
    
    final SmartFollowBetActivity activity;
    
    BetRedrawTask(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createContinuePlan();
    }

}
