/*
 * Maps a logout result to a completion callback: code 200 calls onComplete, and other codes call
 * onError with the result's code and message. A null listener drops both.
 */
package com.netease.urs.account;

import com.netease.urs.callback.CompletionCallback;
import com.netease.urs.task.ApiResult;
import com.netease.urs.task.TaskListener;

class SimpleResultCallback implements TaskListener {
    final AccountManager manager;

    private final CompletionCallback listener;

    SimpleResultCallback(AccountManager manager, CompletionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(ApiResult result) {
        if (result.getCode() == 200) {
            if (listener != null)
                listener.onComplete();
        } else {
            if (listener != null)
                listener.onError(result.getCode(), result.getMessage());
        }
    }
}
