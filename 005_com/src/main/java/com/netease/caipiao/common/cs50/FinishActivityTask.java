/*
 * Finishes the given CS50HomeActivity when run, so the finish can be queued as a task.
 */
package com.netease.caipiao.common.cs50;

class FinishActivityTask implements Runnable {
    final CS50HomeActivity activity;

    FinishActivityTask(CS50HomeActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
