/*
 * Bridges the worker thread back to the task: on message 10 it passes the task's stored result to
 * onResult, and other codes are ignored.
 */
package com.netease.caipiao.common.oauth;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final AsyncWeiboTask task;
	
    ResultHandler(AsyncWeiboTask task) {
        this.task = task;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 10:
                this.task.onResult(this.task.result);
            default:
        }
    }
}
