package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder of AuthBackend (protobuf 2.6 lite): holds each field with its presence bit until
 * build() makes the message.
 */
public final class SocketMessage$AuthBackend$Builder extends GeneratedMessageLite.Builder<SocketMessage$AuthBackend, SocketMessage$AuthBackend$Builder> implements SocketMessage$AuthBackendOrBuilder {

    private int bitField0_;
    private int requestId_ = 0;
    private int productCode_ = 0;
    private String authToken_ = "";

    private SocketMessage$AuthBackend$Builder() {
    }

    static SocketMessage$AuthBackend$Builder create() {
        return new SocketMessage$AuthBackend$Builder();
    }

    @Override
    public SocketMessage$AuthBackend$Builder clear() {
        super.clear();
        requestId_ = 0;
        productCode_ = 0;
        authToken_ = "";
        bitField0_ = 0;
        return this;
    }

    @Override
    public SocketMessage$AuthBackend$Builder clone() {
        return create().mergeFrom(buildPartial());
    }

    @Override
    public SocketMessage$AuthBackend getDefaultInstanceForType() {
        return SocketMessage$AuthBackend.getDefaultInstance();
    }

    @Override
    public SocketMessage$AuthBackend build() {
        SocketMessage$AuthBackend result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public SocketMessage$AuthBackend buildPartial() {
        SocketMessage$AuthBackend result = new SocketMessage$AuthBackend(this);
        result.requestId_ = requestId_;
        result.productCode_ = productCode_;
        result.authToken_ = authToken_;
        result.bitField0_ = bitField0_;
        return result;
    }

    @Override
    public SocketMessage$AuthBackend$Builder mergeFrom(SocketMessage$AuthBackend other) {
        if (other == SocketMessage$AuthBackend.getDefaultInstance()) {
            return this;
        }
        if (other.hasRequestId()) {
            setRequestId(other.getRequestId());
        }
        if (other.hasProductCode()) {
            setProductCode(other.getProductCode());
        }
        if (other.hasAuthToken()) {
            setAuthToken(other.getAuthToken());
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return hasRequestId() && hasProductCode() && hasAuthToken();
    }

    @Override
    public SocketMessage$AuthBackend$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        SocketMessage$AuthBackend parsedMessage = null;
        try {
            parsedMessage = SocketMessage$AuthBackend.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (SocketMessage$AuthBackend) e.getUnfinishedMessage();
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

    public SocketMessage$AuthBackend$Builder setRequestId(int value) {
        bitField0_ |= 0x1;
        requestId_ = value;
        return this;
    }

    public SocketMessage$AuthBackend$Builder clearRequestId() {
        bitField0_ &= ~0x1;
        requestId_ = 0;
        return this;
    }

    @Override
    public boolean hasProductCode() {
        return (bitField0_ & 0x2) == 0x2;
    }

    @Override
    public int getProductCode() {
        return productCode_;
    }

    public SocketMessage$AuthBackend$Builder setProductCode(int value) {
        bitField0_ |= 0x2;
        productCode_ = value;
        return this;
    }

    public SocketMessage$AuthBackend$Builder clearProductCode() {
        bitField0_ &= ~0x2;
        productCode_ = 0;
        return this;
    }

    @Override
    public boolean hasAuthToken() {
        return (bitField0_ & 0x4) == 0x4;
    }

    @Override
    public String getAuthToken() {
        return authToken_;
    }

    @Override
    public ByteString getAuthTokenBytes() {
        return ByteString.copyFromUtf8(authToken_);
    }

    public SocketMessage$AuthBackend$Builder setAuthToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x4;
        authToken_ = value;
        return this;
    }

    public SocketMessage$AuthBackend$Builder clearAuthToken() {
        bitField0_ &= ~0x4;
        authToken_ = "";
        return this;
    }

}
