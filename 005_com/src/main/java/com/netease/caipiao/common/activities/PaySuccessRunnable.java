/*
 * Posted task that starts the countdown on the pay-success guide screen when it runs.
 */
package com.netease.caipiao.common.activities;

class PaySuccessRunnable implements Runnable {

    final PaySuccessedGuideActivity activity;
    
    PaySuccessRunnable(PaySuccessedGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.startCountdown();
    }

}
