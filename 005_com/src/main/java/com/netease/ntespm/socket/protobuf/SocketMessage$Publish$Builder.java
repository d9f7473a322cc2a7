package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder of Publish (protobuf 2.6 lite): holds each field with its presence bit until
 * build() makes the message.
 */
public final class SocketMessage$Publish$Builder extends GeneratedMessageLite.Builder<SocketMessage$Publish, SocketMessage$Publish$Builder> implements SocketMessage$PublishOrBuilder {

    private int bitField0_;
    private int requestId_ = 0;
    private int productCode_ = 0;
    private String topic_ = "";
    private ByteString body_ = ByteString.EMPTY;
    private SocketMessage$PushType pushType_ = SocketMessage$PushType.GROUP;
    private String deviceId_ = "";
    private String accountId_ = "";
    private long expiry_ = 0L;

    private SocketMessage$Publish$Builder() {
    }

    static SocketMessage$Publish$Builder create() {
        return new SocketMessage$Publish$Builder();
    }

    @Override
    public SocketMessage$Publish$Builder clear() {
        super.clear();
        requestId_ = 0;
        productCode_ = 0;
        topic_ = "";
        body_ = ByteString.EMPTY;
        pushType_ = SocketMessage$PushType.GROUP;
        deviceId_ = "";
        accountId_ = "";
        expiry_ = 0L;
        bitField0_ = 0;
        return this;
    }

    @Override
    public SocketMessage$Publish$Builder clone() {
        return create().mergeFrom(buildPartial());
    }

    @Override
    public SocketMessage$Publish getDefaultInstanceForType() {
        return SocketMessage$Publish.getDefaultInstance();
    }

    @Override
    public SocketMessage$Publish build() {
        SocketMessage$Publish result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public SocketMessage$Publish buildPartial() {
        SocketMessage$Publish result = new SocketMessage$Publish(this);
        result.requestId_ = requestId_;
        result.productCode_ = productCode_;
        result.topic_ = topic_;
        result.body_ = body_;
        result.pushType_ = pushType_;
        result.deviceId_ = deviceId_;
        result.accountId_ = accountId_;
        result.expiry_ = expiry_;
        result.bitField0_ = bitField0_;
        return result;
    }

    @Override
    public SocketMessage$Publish$Builder mergeFrom(SocketMessage$Publish other) {
        if (other == SocketMessage$Publish.getDefaultInstance()) {
            return this;
        }
        if (other.hasRequestId()) {
            setRequestId(other.getRequestId());
        }
        if (other.hasProductCode()) {
            setProductCode(other.getProductCode());
        }
        if (other.hasTopic()) {
            setTopic(other.getTopic());
        }
        if (other.hasBody()) {
            setBody(other.getBody());
        }
        if (other.hasPushType()) {
            setPushType(other.getPushType());
        }
        if (other.hasDeviceId()) {
            setDeviceId(other.getDeviceId());
        }
        if (other.hasAccountId()) {
            setAccountId(other.getAccountId());
        }
        if (other.hasExpiry()) {
            setExpiry(other.getExpiry());
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return hasRequestId() && hasProductCode() && hasTopic();
    }

    @Override
    public SocketMessage$Publish$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        SocketMessage$Publish parsedMessage = null;
        try {
            parsedMessage = SocketMessage$Publish.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (SocketMessage$Publish) e.getUnfinishedMessage();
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

    public SocketMessage$Publish$Builder setRequestId(int value) {
        bitField0_ |= 0x1;
        requestId_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearRequestId() {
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

    public SocketMessage$Publish$Builder setProductCode(int value) {
        bitField0_ |= 0x2;
        productCode_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearProductCode() {
        bitField0_ &= ~0x2;
        productCode_ = 0;
        return this;
    }

    @Override
    public boolean hasTopic() {
        return (bitField0_ & 0x4) == 0x4;
    }

    @Override
    public String getTopic() {
        return topic_;
    }

    @Override
    public ByteString getTopicBytes() {
        return ByteString.copyFromUtf8(topic_);
    }

    public SocketMessage$Publish$Builder setTopic(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x4;
        topic_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearTopic() {
        bitField0_ &= ~0x4;
        topic_ = "";
        return this;
    }

    @Override
    public boolean hasBody() {
        return (bitField0_ & 0x8) == 0x8;
    }

    @Override
    public ByteString getBody() {
        return body_;
    }

    public SocketMessage$Publish$Builder setBody(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x8;
        body_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearBody() {
        bitField0_ &= ~0x8;
        body_ = ByteString.EMPTY;
        return this;
    }

    @Override
    public boolean hasPushType() {
        return (bitField0_ & 0x10) == 0x10;
    }

    @Override
    public SocketMessage$PushType getPushType() {
        return pushType_;
    }

    public SocketMessage$Publish$Builder setPushType(SocketMessage$PushType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x10;
        pushType_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearPushType() {
        bitField0_ &= ~0x10;
        pushType_ = SocketMessage$PushType.GROUP;
        return this;
    }

    @Override
    public boolean hasDeviceId() {
        return (bitField0_ & 0x20) == 0x20;
    }

    @Override
    public String getDeviceId() {
        return deviceId_;
    }

    @Override
    public ByteString getDeviceIdBytes() {
        return ByteString.copyFromUtf8(deviceId_);
    }

    public SocketMessage$Publish$Builder setDeviceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x20;
        deviceId_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearDeviceId() {
        bitField0_ &= ~0x20;
        deviceId_ = "";
        return this;
    }

    @Override
    public boolean hasAccountId() {
        return (bitField0_ & 0x40) == 0x40;
    }

    @Override
    public String getAccountId() {
        return accountId_;
    }

    @Override
    public ByteString getAccountIdBytes() {
        return ByteString.copyFromUtf8(accountId_);
    }

    public SocketMessage$Publish$Builder setAccountId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x40;
        accountId_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearAccountId() {
        bitField0_ &= ~0x40;
        accountId_ = "";
        return this;
    }

    @Override
    public boolean hasExpiry() {
        return (bitField0_ & 0x80) == 0x80;
    }

    @Override
    public long getExpiry() {
        return expiry_;
    }

    public SocketMessage$Publish$Builder setExpiry(long value) {
        bitField0_ |= 0x80;
        expiry_ = value;
        return this;
    }

    public SocketMessage$Publish$Builder clearExpiry() {
        bitField0_ &= ~0x80;
        expiry_ = 0L;
        return this;
    }

}
