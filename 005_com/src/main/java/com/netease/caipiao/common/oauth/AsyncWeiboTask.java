/*
 * Runs a subclass's blocking work on a new thread and delivers its result through a Handler.
 * Subclasses override run to fill result and then call super.run, which posts message 10.
 * ResultHandler answers by calling onResult, which may toast the description and then calls the
 * listener.
 */
package com.netease.caipiao.common.oauth;

import android.os.Handler;
import android.os.Message;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

public abstract class AsyncWeiboTask<T extends BaseResponse> implements Runnable {
    /**
     * Bound to the Looper of the thread that constructs the task, which is where onResult later
     * runs.
     */
    private Handler handler = new ResultHandler(this);
    protected T result;
    protected boolean showErrorToast = true;
    protected WeiboResultCallback<T> listener;

    public AsyncWeiboTask() {
    }

    public void setShowErrorToast(boolean show) {
        this.showErrorToast = show;
    }

    public void setListener(WeiboResultCallback<T> listener) {
        this.listener = listener;
    }

    protected void execute() {
        Thread t = new Thread(this);
        t.start();
    }

    public void run() {
        Message msg = new Message();
        msg.what = 10;
        this.handler.sendMessage(msg);
    }

    protected void onResult(T response) {
        if(response != null) {
            // Any non-empty description is toasted, success or not. A null response skips both the
            // toast and the listener.
            if(this.showErrorToast && !StringUtils.isEmpty(response.getResultDesc())) {
                ToastUtils.showToast(AppState.getInstance().getAppContext(), response.getResultDesc());
            }

            if(this.listener != null) {
                this.listener.onResult(response);
            }
        }

    }
}
