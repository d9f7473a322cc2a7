/*
 * Runnable that moves the splash activity on to its next screen when it runs.
 */
package com.netease.caipiao.common.activities;

class SplashTimeoutTask implements Runnable {

    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToNextScreen();
    }
}
