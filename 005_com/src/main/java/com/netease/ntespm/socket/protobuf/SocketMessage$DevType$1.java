/*
 * Maps a wire number to a SocketMessage$DevType by calling valueOf, which gives null for unknown
 * numbers.
 */
package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.Internal;

final class SocketMessage$DevType$1 implements Internal.EnumLiteMap<SocketMessage$DevType> {
   @Override
   public SocketMessage$DevType findValueByNumber(int number) {
      return SocketMessage$DevType.valueOf(number);
   }
}
