package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser of Publish: reads one message from the stream.
 */
final class SocketMessage$Publish$1 extends AbstractParser<SocketMessage$Publish> {

    @Override
    public SocketMessage$Publish parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SocketMessage$Publish(input, extensionRegistry);
    }
}
