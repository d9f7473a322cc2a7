package com.netease.ntespm.socket;

import com.netease.ntespm.socket.protobuf.SocketMessage$PushType;

/**
 * A topic of the socket push: its name on the wire, its push type, and the account it belongs to
 * (empty when it belongs to none). Two topics with the same name are the same topic.
 */
public abstract class Topic {

    private final String name;

    protected Topic(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract SocketMessage$PushType getPushType();

    public String getAccountId() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Topic && name.equals(((Topic) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
