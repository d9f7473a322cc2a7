/*
 * Protobuf lite message with a single required request id, read from and written to the protobuf
 * wire format. Parsing runs through the static PARSER into the stream constructor, which sets the
 * value and its presence bit and keeps unrecognized fields as raw bytes; builders use the Builder
 * constructor instead. The presence bit drives hasRequestId, isInitialized, getSerializedSize and
 * writeTo, and the size and initialization results are cached on first call.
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

public final class SocketMessage$HeartBeat extends GeneratedMessageLite implements SocketMessage$HeartBeatOrBuilder {
   public static final int REQUESTID_FIELD_NUMBER = 1;
   private static final long serialVersionUID = 0L;
   /**
    * Shared parser that every static parseFrom and parseDelimitedFrom overload delegates to.
    */
   public static Parser<SocketMessage$HeartBeat> PARSER = new SocketMessage$HeartBeat$1();
   /**
    * Built with the no-init constructor; its field gets its default only when the static block
    * runs initFields, and its presence bit stays clear.
    */
   private static final SocketMessage$HeartBeat defaultInstance = new SocketMessage$HeartBeat(true);
   /**
    * Cache for isInitialized: -1 means not yet checked, 0 means the request id is missing, 1 means
    * present.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Cached result of getSerializedSize; -1 means not computed yet.
    */
   private int memoizedSerializedSize = -1;
   /**
    * Bit 1 records whether the request id was set, so an explicit 0 differs from an absent field.
    */
   int bitField0_;
   int requestId_;
   final ByteString unknownFields;

   static {
      defaultInstance.initFields();
   }

   /**
    * Builder path: takes over the builder's unknown fields so they are written back out unchanged.
    */
   SocketMessage$HeartBeat(GeneratedMessageLite.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   private SocketMessage$HeartBeat(boolean noInit) {
      this.unknownFields = ByteString.EMPTY;
   }

   public static SocketMessage$HeartBeat getDefaultInstance() {
      return defaultInstance;
   }

   @Override
public SocketMessage$HeartBeat getDefaultInstanceForType() {
      return defaultInstance;
   }

   /**
    * The field starts at 0, so an input without it reads as 0 with its presence bit clear;
    * unrecognized fields are copied into a side buffer that becomes unknownFields.
    */
   SocketMessage$HeartBeat(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this.initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);

      try {
         boolean done = false;

         // tag 0 marks the end of the message; unrecognized fields are kept as unknown fields
         while(!done) {
            int tag = input.readTag();
            // Java matches switch cases by value, so the default listed first does not catch tag
            // 8, which is (1 << 3) | 0 for the varint request id.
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
               // If the request id appears more than once, the later value overwrites the earlier
               // one.
               this.bitField0_ |= 1;
               this.requestId_ = input.readInt32();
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
   public Parser<SocketMessage$HeartBeat> getParserForType() {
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

   private void initFields() {
      this.requestId_ = 0;
   }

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
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the cached size before any bytes are written.
      this.getSerializedSize();
      if((this.bitField0_ & 1) == 1) {
         output.writeInt32(1, this.requestId_);
      }

      // Unknown fields from parsing are appended verbatim after the request id.
      output.writeRawBytes(this.unknownFields);
   }

   @Override
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         int size1 = 0;
         if((this.bitField0_ & 1) == 1) {
            size1 += CodedOutputStream.computeInt32Size(1, this.requestId_);
         }

         size1 += this.unknownFields.size();
         this.memoizedSerializedSize = size1;
         return size1;
      }
   }

   @Override
   protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
   }

   public static SocketMessage$HeartBeat parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static SocketMessage$HeartBeat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static SocketMessage$HeartBeat parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static SocketMessage$HeartBeat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static SocketMessage$HeartBeat parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
   }

   public static SocketMessage$HeartBeat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can share
    * one stream; returns null if the stream is already at its end.
    */
   public static SocketMessage$HeartBeat parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
   }

   public static SocketMessage$HeartBeat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
   }

   public static SocketMessage$HeartBeat parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
   }

   public static SocketMessage$HeartBeat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
   }

   public static SocketMessage$HeartBeat$Builder newBuilder() {
      return SocketMessage$HeartBeat$Builder.create();
   }

   @Override
   public SocketMessage$HeartBeat$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts a builder that holds a copy of the prototype's request id via mergeFrom.
    */
   public static SocketMessage$HeartBeat$Builder newBuilder(SocketMessage$HeartBeat prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   @Override
   public SocketMessage$HeartBeat$Builder toBuilder() {
      return newBuilder(this);
   }

}
