/*
 * Base for requests that run on one shared background pool: execute optionally shows the loading
 * dialog, then queues the request itself as a task.
 */
package com.netease.caipiao.common.request;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncRequest extends BaseLotteryRequest {
    private static ThreadPoolExecutor executor;

    static {
        // One core thread runs tasks, and a second starts only once the 100-slot queue is full;
        // when both threads are busy and the queue is full, the oldest waiting request is dropped.
        executor = new ThreadPoolExecutor(1, 2, 1000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(100),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    @Override
    protected void execute() {
        if (showProgress) {
            this.showLoadingDialog();
        }
        AsyncRequest.executor.execute(this);
    }
}
