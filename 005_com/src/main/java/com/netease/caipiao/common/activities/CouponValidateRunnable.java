package com.netease.caipiao.common.activities;

/**
 * Posted task that advances the validation page's countdown through tickCountdown each time it
 * runs.
 */
class CouponValidateRunnable implements Runnable {
    
    final CouponValidateActivity activity;
    
    CouponValidateRunnable(CouponValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickCountdown();
    }
}
