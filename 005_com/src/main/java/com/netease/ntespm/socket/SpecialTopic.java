package com.netease.ntespm.socket;

import com.netease.ntespm.socket.protobuf.SocketMessage$PushType;

/**
 * A topic of its own name, pushed to every device that subscribes to it (e.g. "RemoteCommand").
 */
public class SpecialTopic extends Topic {

    public SpecialTopic(String name) {
        super(name);
    }

    @Override
    public SocketMessage$PushType getPushType() {
        return SocketMessage$PushType.SPECIAL;
    }
}
