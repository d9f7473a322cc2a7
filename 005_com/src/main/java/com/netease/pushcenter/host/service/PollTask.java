/*
 * Runnable that makes the service behind a MsgCallback poll for messages again.
 */
package com.netease.pushcenter.host.service;

class PollTask implements Runnable{
    final MsgCallback parent;
    PollTask(MsgCallback parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.service.pollMessages();
    }
}
