package com.netease.caipiao.common.activities;

/**
 * Same pattern as MainShowDialog2Runnable, but for dialog id 3.
 */
class MainShowDialog3Runnable implements Runnable {

    final MainActivity activity;

    MainShowDialog3Runnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without window focus the dialog id is kept and shown later
        if (activity.hasWindowFocus()) {
            activity.showDialog(3);
        } else {
            activity.pendingDialogId = 3;
        }
    }

}
