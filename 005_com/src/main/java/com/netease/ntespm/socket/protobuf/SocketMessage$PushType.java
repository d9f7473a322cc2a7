/*
 * Lists the three push kinds carried in field 5 of Publish, each pairing a declaration index with
 * the number written on the wire. valueOf turns a wire number back into a constant and returns
 * null for any other number, which the Publish parser keeps as an unknown field.
 */
package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.Internal;

public enum SocketMessage$PushType
        implements Internal.EnumLite {
    /**
     * <code>GROUP = 1;</code>
     */
    GROUP(0, 1),
    /**
     * <code>SPECIAL = 2;</code>
     */
    SPECIAL(1, 2),
    /**
     * <code>MULTI = 3;</code>
     */
    MULTI(2, 3),
    ;

    /**
     * <code>GROUP = 1;</code>
     */
    public static final int GROUP_VALUE = 1;
    /**
     * <code>SPECIAL = 2;</code>
     */
    public static final int SPECIAL_VALUE = 2;
    /**
     * <code>MULTI = 3;</code>
     */
    public static final int MULTI_VALUE = 3;


    public final int getNumber() { return value; }

    /**
     * For example, 2 gives SPECIAL, while 0 or 4 gives null.
     */
    public static SocketMessage$PushType valueOf(int value) {
        switch (value) {
            case 1: return GROUP;
            case 2: return SPECIAL;
            case 3: return MULTI;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<SocketMessage$PushType>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static Internal.EnumLiteMap<SocketMessage$PushType>
            internalValueMap =
            new SocketMessage$PushType$1();

    private final int value;

    /**
     * The index argument is not stored; only the wire number is kept, for getNumber.
     */
    private SocketMessage$PushType(int index, int value) {
        this.value = value;
    }
}
