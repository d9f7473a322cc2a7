package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by the message and its builder. has* reports whether a field was set; getters
 * of unset fields return defaults: 0, "", empty bytes or GROUP. The *Bytes getters return the
 * UTF-8 bytes of the string fields.
 */
public interface SocketMessage$PublishOrBuilder extends
        MessageLiteOrBuilder {

    // required int32 requestId = 1;
    /**
     * <code>required int32 requestId = 1;</code>
     */
    boolean hasRequestId();
    /**
     * <code>required int32 requestId = 1;</code>
     */
    int getRequestId();

    // required int32 productCode = 2;
    /**
     * <code>required int32 productCode = 2;</code>
     */
    boolean hasProductCode();
    /**
     * <code>required int32 productCode = 2;</code>
     */
    int getProductCode();

    // required string topic = 3;
    /**
     * <code>required string topic = 3;</code>
     */
    boolean hasTopic();
    /**
     * <code>required string topic = 3;</code>
     */
    String getTopic();
    /**
     * <code>required string topic = 3;</code>
     */
    ByteString
    getTopicBytes();

    // optional bytes body = 4;
    /**
     * <code>optional bytes body = 4;</code>
     */
    boolean hasBody();
    /**
     * <code>optional bytes body = 4;</code>
     */
    ByteString getBody();

    // optional PushType pushType = 5;
    /**
     * <code>optional PushType pushType = 5;</code>
     */
    boolean hasPushType();
    /**
     * <code>optional PushType pushType = 5;</code>
     */
    SocketMessage$PushType getPushType();

    // optional string deviceId = 6;
    /**
     * <code>optional string deviceId = 6;</code>
     */
    boolean hasDeviceId();
    /**
     * <code>optional string deviceId = 6;</code>
     */
    String getDeviceId();
    /**
     * <code>optional string deviceId = 6;</code>
     */
    ByteString
    getDeviceIdBytes();

    // optional string accountId = 7;
    /**
     * <code>optional string accountId = 7;</code>
     */
    boolean hasAccountId();
    /**
     * <code>optional string accountId = 7;</code>
     */
    String getAccountId();
    /**
     * <code>optional string accountId = 7;</code>
     */
    ByteString
    getAccountIdBytes();

    // optional int64 expiry = 8;
    /**
     * <code>optional int64 expiry = 8;</code>
     */
    boolean hasExpiry();
    /**
     * <code>optional int64 expiry = 8;</code>
     */
    long getExpiry();
}
