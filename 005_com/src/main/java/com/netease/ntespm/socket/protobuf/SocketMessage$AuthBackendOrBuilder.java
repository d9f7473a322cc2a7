/*
 * Read accessors that SocketMessage$AuthBackend implements: presence checks and values for request
 * id, product code and auth token, with the token as text or raw bytes.
 */
package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SocketMessage$AuthBackendOrBuilder extends MessageLiteOrBuilder {
   boolean hasRequestId();

   int getRequestId();

   boolean hasProductCode();

   int getProductCode();

   boolean hasAuthToken();

   String getAuthToken();

   ByteString getAuthTokenBytes();
}
