/*
 * Calls updateTitle on the given CS50SMSUploadActivity each time it is run.
 */
package com.netease.caipiao.common.cs50;

class SmsUploadRunnable implements Runnable {
    final CS50SMSUploadActivity activity;

    SmsUploadRunnable(CS50SMSUploadActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.updateTitle();
    }
}
