/*
 * Lets the protobuf runtime look up PushType constants by wire number through PushType.valueOf.
 */
package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.Internal;

final class SocketMessage$PushType$1 implements Internal.EnumLiteMap<SocketMessage$PushType> {
    public SocketMessage$PushType findValueByNumber(int number) {
        return SocketMessage$PushType.valueOf(number);
    }
}
