package com.netease.ntespm.socket;

import com.netease.ntespm.socket.protobuf.SocketMessage$PushType;

/**
 * One account's topic within a group, named "group/account" (e.g. "HYG/user1"): pushed to every
 * device where that account subscribed.
 */
public class MultiTopic extends Topic {

    private final String accountId;

    public MultiTopic(String group, String accountId) {
        super(group + "/" + accountId);
        this.accountId = accountId;
    }

    @Override
    public SocketMessage$PushType getPushType() {
        return SocketMessage$PushType.MULTI;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }
}
