package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser of AuthBackend: reads one message from the stream.
 */
final class SocketMessage$AuthBackend$1 extends AbstractParser<SocketMessage$AuthBackend> {

    @Override
    public SocketMessage$AuthBackend parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SocketMessage$AuthBackend(input, extensionRegistry);
    }
}
