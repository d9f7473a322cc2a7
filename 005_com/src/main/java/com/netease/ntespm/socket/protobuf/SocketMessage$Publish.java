/*
 * Holds one decoded Publish message as an immutable protobuf lite object. The parsing constructor
 * reads tagged fields from a CodedInputStream into private fields and records each field it finds
 * in bitField0_; bytes it does not recognise go into unknownFields. The hasX checks,
 * isInitialized, getSerializedSize and writeTo all test the same bit mask, so a field is written
 * only if it was present when parsed or built. String fields are held as either String or
 * ByteString and converted on demand, with the converted form cached. The static parse methods
 * delegate to PARSER, and builders come from SocketMessage$Publish$Builder.
 */
package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.ByteString.Output;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class SocketMessage$Publish extends
        GeneratedMessageLite implements
        SocketMessage$PublishOrBuilder {
    // Use Publish.newBuilder() to construct.
    SocketMessage$Publish(GeneratedMessageLite.Builder builder) {
        super(builder);
        // Copies the builder's unrecognised bytes so that fields this class does not know survive
        // a round trip through writeTo.
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Builds the bare default instance: nothing was parsed, so unknownFields is empty and the
     * field values stay unset until the static block calls initFields.
     */
    private SocketMessage$Publish(boolean noInit) { this.unknownFields = ByteString.EMPTY; }

    /**
     * Shared instance whose bitField0_ is zero, so every hasX on it returns false and every getter
     * returns the value set by initFields.
     */
    private static final SocketMessage$Publish defaultInstance;
    public static SocketMessage$Publish getDefaultInstance() {
        return defaultInstance;
    }

    public SocketMessage$Publish getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Raw encoded bytes of fields the parser did not match; writeTo appends them after the known
     * fields and getSerializedSize counts them.
     */
    final ByteString unknownFields;
    SocketMessage$Publish(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Sets the defaults first so a field absent from the input reads as its default instead of
        // a Java null.
        initFields();
        ByteString.Output unknownFieldsOutput =
                ByteString.newOutput();
        // Unknown fields are encoded through this coded stream into unknownFieldsOutput, which is
        // turned into unknownFields in the finally block.
        CodedOutputStream unknownFieldsCodedOutput =
                CodedOutputStream.newInstance(
                        unknownFieldsOutput);
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input; otherwise a tag is the field number shifted
                // left by 3, OR'd with the wire type, e.g. 26 = 3<<3 | 2 for field 3,
                // length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // parseUnknownField copies the field into the unknown-field stream; a
                        // false return ends this message's parsing.
                        if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint; each case sets that field's presence bit so
                    // hasX and writeTo see it.
                    case 8: {
                        bitField0_ |= 0x00000001;
                        requestId_ = input.readInt32();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        productCode_ = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Topic is stored as raw bytes here; UTF-8 decoding waits until getTopic
                        // is first called.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000004;
                        topic_ = bs;
                        break;
                    }
                    case 34: {
                        bitField0_ |= 0x00000008;
                        body_ = input.readBytes();
                        break;
                    }
                    case 40: {
                        int rawValue = input.readEnum();
                        // valueOf returns null for any number other than 1, 2 or 3.
                        SocketMessage$PushType value = SocketMessage$PushType.valueOf(rawValue);
                        if (value == null) {
                            // An unrecognised enum number is kept as an unknown field under its
                            // original tag, e.g. raw 7 writes tag 40 then 7, while bit 0x10 stays
                            // clear and pushType_ keeps GROUP.
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                        } else {
                            bitField0_ |= 0x00000010;
                            pushType_ = value;
                        }
                        break;
                    }
                    case 50: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000020;
                        deviceId_ = bs;
                        break;
                    }
                    case 58: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000040;
                        accountId_ = bs;
                        break;
                    }
                    case 64: {
                        bitField0_ |= 0x00000080;
                        // Tag 64 is field 8, a varint read as a 64-bit value.
                        expiry_ = input.readInt64();
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so the caller can see the fields
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other I/O errors are wrapped so callers deal with a single protobuf exception type.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                unknownFieldsCodedOutput.flush();
            } catch (java.io.IOException e) {
                // Should not happen
            } finally {
                // Runs in finally so unknownFields is assigned even when parsing throws.
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }
    /**
     * All static parseFrom and parseDelimitedFrom methods route through this one parser instance.
     */
    public static Parser<SocketMessage$Publish> PARSER =
            new SocketMessage$Publish$1();

    @Override
    public Parser<SocketMessage$Publish> getParserForType() {
        return PARSER;
    }

    /**
     * Presence mask with one bit per field in field-number order: 0x01 for requestId through 0x80
     * for expiry. It separates an absent field from one that is present with a default value such
     * as 0.
     */
    int bitField0_;
    // required int32 requestId = 1;
    public static final int REQUESTID_FIELD_NUMBER = 1;
    int requestId_;
    /**
     * <code>required int32 requestId = 1;</code>
     */
    public boolean hasRequestId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required int32 requestId = 1;</code>
     */
    public int getRequestId() {
        return requestId_;
    }

    // required int32 productCode = 2;
    public static final int PRODUCTCODE_FIELD_NUMBER = 2;
    int productCode_;
    /**
     * <code>required int32 productCode = 2;</code>
     */
    public boolean hasProductCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 productCode = 2;</code>
     */
    public int getProductCode() {
        return productCode_;
    }

    // required string topic = 3;
    public static final int TOPIC_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString; getTopic and getTopicBytes swap it between the two
     * forms.
     */
    Object topic_;
    /**
     * <code>required string topic = 3;</code>
     */
    public boolean hasTopic() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required string topic = 3;</code>
     */
    public String getTopic() {
        // If bytes are held, they are decoded. The String is cached only when the bytes are valid
        // UTF-8, so invalid bytes are decoded again on every call and keep their original form for
        // serialization.
        Object ref = topic_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               topic_ = s;
            }
            return s;
        }
    }
    /**
     * <code>required string topic = 3;</code>
     */
    public ByteString
    getTopicBytes() {
        Object ref = topic_;
        if (ref instanceof String) {
            // Encodes the String once and caches the bytes, so repeated sizing and writing do not
            // re-encode; a later getTopic will then decode again.
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            topic_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional bytes body = 4;
    public static final int BODY_FIELD_NUMBER = 4;
    /**
     * Stays ByteString.EMPTY when field 4 is absent; hasBody separates that from a present but
     * empty body.
     */
    ByteString body_;
    /**
     * <code>optional bytes body = 4;</code>
     */
    public boolean hasBody() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional bytes body = 4;</code>
     */
    public ByteString getBody() {
        return body_;
    }

    // optional PushType pushType = 5;
    public static final int PUSHTYPE_FIELD_NUMBER = 5;
    /**
     * Reads GROUP when field 5 is absent or carried an unknown number; check hasPushType to tell
     * these cases from a real GROUP.
     */
    SocketMessage$PushType pushType_;
    /**
     * <code>optional PushType pushType = 5;</code>
     */
    public boolean hasPushType() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional PushType pushType = 5;</code>
     */
    public SocketMessage$PushType getPushType() {
        return pushType_;
    }

    // optional string deviceId = 6;
    public static final int DEVICEID_FIELD_NUMBER = 6;
    Object deviceId_;
    /**
     * <code>optional string deviceId = 6;</code>
     */
    public boolean hasDeviceId() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string deviceId = 6;</code>
     */
    public String getDeviceId() {
        // Uses the same decode-and-cache rule as getTopic.
        Object ref = deviceId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                deviceId_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string deviceId = 6;</code>
     */
    public ByteString
    getDeviceIdBytes() {
        // Uses the same encode-and-cache rule as getTopicBytes.
        Object ref = deviceId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            deviceId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string accountId = 7;
    public static final int ACCOUNTID_FIELD_NUMBER = 7;
    Object accountId_;
    /**
     * <code>optional string accountId = 7;</code>
     */
    public boolean hasAccountId() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string accountId = 7;</code>
     */
    public String getAccountId() {
        // Uses the same decode-and-cache rule as getTopic.
        Object ref = accountId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accountId_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string accountId = 7;</code>
     */
    public ByteString
    getAccountIdBytes() {
        // Uses the same encode-and-cache rule as getTopicBytes.
        Object ref = accountId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            accountId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int64 expiry = 8;
    public static final int EXPIRY_FIELD_NUMBER = 8;
    long expiry_;
    /**
     * <code>optional int64 expiry = 8;</code>
     */
    public boolean hasExpiry() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional int64 expiry = 8;</code>
     */
    public long getExpiry() {
        return expiry_;
    }

    /**
     * Default values for every field; these never touch bitField0_, so resetting a value here does
     * not mark it as present.
     */
    private void initFields() {
        requestId_ = 0;
        productCode_ = 0;
        topic_ = "";
        body_ = ByteString.EMPTY;
        pushType_ = SocketMessage$PushType.GROUP;
        deviceId_ = "";
        accountId_ = "";
        expiry_ = 0L;
    }
    /**
     * Cached result: -1 means not yet computed, 0 means false, and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Only the three required fields are checked; optional fields never affect the result.
        if (!hasRequestId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasProductCode()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTopic()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Computes and memoizes the size first; as a side effect, the string fields move to their
        // cached ByteString form before they are written.
        getSerializedSize();
        // Fields are written in field-number order, and only those whose presence bit is set.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, requestId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, productCode_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getTopicBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, body_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeEnum(5, pushType_.getNumber());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, getDeviceIdBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeBytes(7, getAccountIdBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeInt64(8, expiry_);
        }
        // Unrecognised fields are appended unchanged after the known ones.
        output.writeRawBytes(unknownFields);
    }

    /**
     * -1 means not yet computed. The cached size holds because field contents do not change after
     * construction; getters only switch their representation.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Tag byte plus varint, e.g. requestId 150 takes 1 + 2 = 3 bytes; a negative int32
            // always takes 10 varint bytes plus the tag.
            size += CodedOutputStream
                    .computeInt32Size(1, requestId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeInt32Size(2, productCode_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeBytesSize(3, getTopicBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeBytesSize(4, body_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeEnumSize(5, pushType_.getNumber());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeBytesSize(6, getDeviceIdBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeBytesSize(7, getAccountIdBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream
                    .computeInt64Size(8, expiry_);
        }
        // Unknown fields count at their exact raw length, because writeTo copies them as they are.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization goes through the superclass's replacement object rather than this class's
     * fields.
     */
    @Override
    protected Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Each overload hands the input to PARSER, which throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static SocketMessage$Publish parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static SocketMessage$Publish parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SocketMessage$Publish parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static SocketMessage$Publish parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SocketMessage$Publish parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static SocketMessage$Publish parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message.
     */
    public static SocketMessage$Publish parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }
    public static SocketMessage$Publish parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static SocketMessage$Publish parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static SocketMessage$Publish parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static SocketMessage$Publish$Builder newBuilder() { return SocketMessage$Publish$Builder.create(); }
    public SocketMessage$Publish$Builder newBuilderForType() { return newBuilder(); }
    public static SocketMessage$Publish$Builder newBuilder(SocketMessage$Publish prototype) {
        // Starts from an empty builder and merges in the prototype's fields.
        return newBuilder().mergeFrom(prototype);
    }
    public SocketMessage$Publish$Builder toBuilder() { return newBuilder(this); }

    static {
        // The noInit constructor leaves the fields unset, so initFields must run here before the
        // instance is handed out.
        defaultInstance = new SocketMessage$Publish(true);
        defaultInstance.initFields();
    }
}
