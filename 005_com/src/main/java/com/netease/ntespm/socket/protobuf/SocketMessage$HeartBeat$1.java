package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser of HeartBeat: reads one message from the stream.
 */
final class SocketMessage$HeartBeat$1 extends AbstractParser<SocketMessage$HeartBeat> {

    @Override
    public SocketMessage$HeartBeat parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SocketMessage$HeartBeat(input, extensionRegistry);
    }
}
