/*
 * Runnable that calls the service's retry method when the handler runs it.
 */
package com.netease.pushcenter.host.service;

class RetryTask implements Runnable{
    final PushService service;
    RetryTask(PushService service) {
        this.service = service;
    }
    @Override
    public void run() {
        service.retry();
    }
}
