/*
 * Shows dialog 2 when the main activity has window focus; otherwise stores 2 in pendingDialogId
 * for later display.
 */
package com.netease.caipiao.common.activities;

class MainShowDialog2Runnable implements Runnable {

    final MainActivity activity;

    MainShowDialog2Runnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.hasWindowFocus()) {
            activity.showDialog(2);
        } else {
            activity.pendingDialogId = 2;
        }
    }

}
