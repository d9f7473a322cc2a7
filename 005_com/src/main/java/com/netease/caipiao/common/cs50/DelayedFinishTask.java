/*
 * Calls ensureTitleView on the activity of the SmsBindResponseCallback that created it.
 */
package com.netease.caipiao.common.cs50;

class DelayedFinishTask implements Runnable {
    final SmsBindResponseCallback owner;

    DelayedFinishTask(SmsBindResponseCallback s) {
        owner = s;
    }

    @Override
    public void run() {
        owner.activity.ensureTitleView();
    }
}
