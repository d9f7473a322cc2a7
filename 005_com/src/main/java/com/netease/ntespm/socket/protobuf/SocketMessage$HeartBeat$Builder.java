package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder of HeartBeat (protobuf 2.6 lite): holds each field with its presence bit until
 * build() makes the message.
 */
public final class SocketMessage$HeartBeat$Builder extends GeneratedMessageLite.Builder<SocketMessage$HeartBeat, SocketMessage$HeartBeat$Builder> implements SocketMessage$HeartBeatOrBuilder {

    private int bitField0_;
    private int requestId_ = 0;

    private SocketMessage$HeartBeat$Builder() {
    }

    static SocketMessage$HeartBeat$Builder create() {
        return new SocketMessage$HeartBeat$Builder();
    }

    @Override
    public SocketMessage$HeartBeat$Builder clear() {
        super.clear();
        requestId_ = 0;
        bitField0_ = 0;
        return this;
    }

    @Override
    public SocketMessage$HeartBeat$Builder clone() {
        return create().mergeFrom(buildPartial());
    }

    @Override
    public SocketMessage$HeartBeat getDefaultInstanceForType() {
        return SocketMessage$HeartBeat.getDefaultInstance();
    }

    @Override
    public SocketMessage$HeartBeat build() {
        SocketMessage$HeartBeat result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public SocketMessage$HeartBeat buildPartial() {
        SocketMessage$HeartBeat result = new SocketMessage$HeartBeat(this);
        result.requestId_ = requestId_;
        result.bitField0_ = bitField0_;
        return result;
    }

    @Override
    public SocketMessage$HeartBeat$Builder mergeFrom(SocketMessage$HeartBeat other) {
        if (other == SocketMessage$HeartBeat.getDefaultInstance()) {
            return this;
        }
        if (other.hasRequestId()) {
            setRequestId(other.getRequestId());
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return hasRequestId();
    }

    @Override
    public SocketMessage$HeartBeat$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        SocketMessage$HeartBeat parsedMessage = null;
        try {
            parsedMessage = SocketMessage$HeartBeat.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (SocketMessage$HeartBeat) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public boolean hasRequestId() {
        return (bitField0_ & 0x1) == 0x1;
    }

    @Override
    public int getRequestId() {
        return requestId_;
    }

    public SocketMessage$HeartBeat$Builder setRequestId(int value) {
        bitField0_ |= 0x1;
        requestId_ = value;
        return this;
    }

    public SocketMessage$HeartBeat$Builder clearRequestId() {
        bitField0_ &= ~0x1;
        requestId_ = 0;
        return this;
    }

}
