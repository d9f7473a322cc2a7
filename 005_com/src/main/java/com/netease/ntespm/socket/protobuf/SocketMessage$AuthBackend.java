/*
 * Protobuf lite message with three required fields, a request id, a product code and an auth
 * token, that reads itself from and writes itself to the protobuf wire format. Parsing runs
 * through the static PARSER into the stream constructor, which fills the fields, sets a presence
 * bit for each one and keeps unrecognized fields as raw bytes; builders use the Builder
 * constructor instead. The presence bits in bitField0_ drive the has methods, isInitialized,
 * getSerializedSize and writeTo alike. Size and initialization results are cached on first call,
 * and the token is converted lazily between String and ByteString.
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

public final class SocketMessage$AuthBackend extends GeneratedMessageLite implements SocketMessage$AuthBackendOrBuilder {
   /**
    * Wire field numbers; each parse tag combines one with the wire type, e.g. the length-delimited
    * token is (3 << 3) | 2 = 26.
    */
   public static final int AUTHTOKEN_FIELD_NUMBER = 3;
   public static final int PRODUCTCODE_FIELD_NUMBER = 2;
   public static final int REQUESTID_FIELD_NUMBER = 1;
   private static final long serialVersionUID = 0L;
   /**
    * Shared parser that every static parseFrom and parseDelimitedFrom overload delegates to.
    */
   public static Parser<SocketMessage$AuthBackend> PARSER = new SocketMessage$AuthBackend$1();
   /**
    * Built with the no-init constructor, so its fields get their defaults only when the static
    * block runs initFields; it has no presence bits set.
    */
   private static final SocketMessage$AuthBackend defaultInstance = new SocketMessage$AuthBackend(true);
   /**
    * Cache for isInitialized: -1 means not yet checked, 0 means a required field is missing, 1
    * means complete.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Cached result of getSerializedSize; -1 means not computed yet.
    */
   private int memoizedSerializedSize = -1;
   /**
    * Presence bits: 1 for request id, 2 for product code, 4 for auth token, so an explicitly sent
    * 0 or empty token can be told apart from an absent field.
    */
   int bitField0_;
   int requestId_;
   final ByteString unknownFields;
   int productCode_;
   /**
    * Holds either a String or a ByteString; each getter swaps it to the form it was last asked
    * for.
    */
   Object authToken_;

   static {
      defaultInstance.initFields();
   }

   /**
    * Builder path: takes over the builder's unknown fields so they are written back out unchanged.
    */
   SocketMessage$AuthBackend(GeneratedMessageLite.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   private SocketMessage$AuthBackend(boolean noInit) {
      this.unknownFields = ByteString.EMPTY;
   }

   public static SocketMessage$AuthBackend getDefaultInstance() {
      return defaultInstance;
   }

   @Override
public SocketMessage$AuthBackend getDefaultInstanceForType() {
      return defaultInstance;
   }

   /**
    * Fields start at their defaults, so any field absent from the input reads as 0 or empty;
    * unrecognized fields are copied into a side buffer that becomes unknownFields.
    */
   SocketMessage$AuthBackend(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this.initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);

      try {
         boolean done = false;

         // tag 0 marks the end of the message; unrecognized fields are kept as unknown fields
         while(!done) {
            int tag = input.readTag();
            // Java matches switch cases by value, not position, so the default placed first does
            // not shadow the known tags; requestId's tag is (1 << 3) | 0 = 8.
            switch(tag) {
            case 0:
               done = true;
               break;
            default:
               // A false return ends the loop, as when parseUnknownField meets an end-group tag.
               if(!this.parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                  done = true;
               }
               break;
            case 8:
               // If a field number appears more than once, the later value overwrites the earlier
               // one.
               this.bitField0_ |= 1;
               this.requestId_ = input.readInt32();
               break;
            case 16:
               this.bitField0_ |= 2;
               this.productCode_ = input.readInt32();
               break;
            case 26:
               // Kept as raw bytes here; UTF-8 decoding waits until getAuthToken is called.
               ByteString bs = input.readBytes();
               this.bitField0_ |= 4;
               this.authToken_ = bs;
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaching the partly filled message lets callers see what was read before the failure.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         // Plain I/O errors are rewrapped so the failure still surfaces as
         // InvalidProtocolBufferException with the partial message attached.
         throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
         try {
            unknownFieldsCodedOutput.flush();
         } catch (IOException e) {
            ;
         } finally {
            // Runs even when parsing fails, so the partial message still carries whatever unknown
            // fields were buffered.
            this.unknownFields = unknownFieldsOutput.toByteString();
         }

         this.makeExtensionsImmutable();
      }

   }

   @Override
   public Parser<SocketMessage$AuthBackend> getParserForType() {
      return PARSER;
   }

   @Override
   public boolean hasRequestId() {
      return (this.bitField0_ & 1) == 1;
   }

   @Override
   public int getRequestId() {
      return this.requestId_;
   }

   @Override
   public boolean hasProductCode() {
      return (this.bitField0_ & 2) == 2;
   }

   @Override
   public int getProductCode() {
      return this.productCode_;
   }

   @Override
   public boolean hasAuthToken() {
      return (this.bitField0_ & 4) == 4;
   }

   /**
    * Decodes the bytes as UTF-8 on first text access and caches the String only when the bytes are
    * valid UTF-8, so malformed bytes stay intact for getAuthTokenBytes and writeTo instead of
    * being replaced by the lossy decoded text.
    */
   @Override
   public String getAuthToken() {
      Object ref = this.authToken_;
      if(ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if(bs.isValidUtf8()) {
            this.authToken_ = s;
         }

         return s;
      }
   }

   /**
    * Encodes a String token as UTF-8 once and caches the bytes, so repeated size and write calls
    * reuse them.
    */
   @Override
   public ByteString getAuthTokenBytes() {
      Object ref = this.authToken_;
      if(ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.authToken_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Values the getters return when a field is absent: 0, 0 and the empty string.
    */
   private void initFields() {
      this.requestId_ = 0;
      this.productCode_ = 0;
      this.authToken_ = "";
   }

   /**
    * All three fields are required; the first missing one caches 0 and returns false, e.g. a
    * message with only a request id fails at the product code check.
    */
   @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
         return true;
      } else if(isInitialized == 0) {
         return false;
      } else if(!this.hasRequestId()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if(!this.hasProductCode()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if(!this.hasAuthToken()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the cached size before any bytes are written.
      this.getSerializedSize();
      // Fields are emitted in field-number order and only when their presence bit is set, matching
      // what getSerializedSize counted.
      if((this.bitField0_ & 1) == 1) {
         output.writeInt32(1, this.requestId_);
      }

      if((this.bitField0_ & 2) == 2) {
         output.writeInt32(2, this.productCode_);
      }

      if((this.bitField0_ & 4) == 4) {
         output.writeBytes(3, this.getAuthTokenBytes());
      }

      // Unknown fields from parsing are appended verbatim after the known ones.
      output.writeRawBytes(this.unknownFields);
   }

   /**
    * Adds tag plus payload size for each present field, e.g. requestId 5, productCode 1 and token
    * "abc" give 2 + 2 + (1 tag + 1 length + 3) = 9 bytes, then adds the unknown bytes and caches
    * the total; a negative int32 costs 10 payload bytes as a sign-extended varint.
    */
   @Override
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, this.requestId_);
         }

         if((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.productCode_);
         }

         if((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.getAuthTokenBytes());
         }

         size += this.unknownFields.size();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
   }

   public static SocketMessage$AuthBackend parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static SocketMessage$AuthBackend parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static SocketMessage$AuthBackend parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static SocketMessage$AuthBackend parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static SocketMessage$AuthBackend parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
   }

   public static SocketMessage$AuthBackend parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can share
    * one stream; returns null if the stream is already at its end.
    */
   public static SocketMessage$AuthBackend parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
   }

   public static SocketMessage$AuthBackend parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
   }

   public static SocketMessage$AuthBackend parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
   }

   public static SocketMessage$AuthBackend parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
   }

   public static SocketMessage$AuthBackend$Builder newBuilder() {
      return SocketMessage$AuthBackend$Builder.create();
   }

   @Override
   public SocketMessage$AuthBackend$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts a builder that holds a copy of the prototype's values via mergeFrom.
    */
   public static SocketMessage$AuthBackend$Builder newBuilder(SocketMessage$AuthBackend prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Returns an editable builder seeded with this message's fields.
    */
   @Override
   public SocketMessage$AuthBackend$Builder toBuilder() {
      return newBuilder(this);
   }

}
