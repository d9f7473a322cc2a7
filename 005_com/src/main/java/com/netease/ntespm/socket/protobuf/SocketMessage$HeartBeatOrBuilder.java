/*
 * Read accessors for the request id that SocketMessage$HeartBeat implements.
 */
package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SocketMessage$HeartBeatOrBuilder extends MessageLiteOrBuilder {
   boolean hasRequestId();

   int getRequestId();
}
