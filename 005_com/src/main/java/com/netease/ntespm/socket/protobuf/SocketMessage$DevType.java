/*
 * Protobuf lite enum of device kinds whose wire numbers start at 1, not 0.
 */
package com.netease.ntespm.socket.protobuf;

import com.google.protobuf.Internal;

public enum SocketMessage$DevType implements Internal.EnumLite {
   /**
    * The constructor ignores the first argument, a position index; only the second, the wire
    * number, is stored and returned by getNumber.
    */
   IOS(0, 1),
   ANDROID(1, 2),
   WP(2, 3);

   public static final int IOS_VALUE = 1;
   public static final int ANDROID_VALUE = 2;
   public static final int WP_VALUE = 3;
   private static Internal.EnumLiteMap<SocketMessage$DevType> internalValueMap = new SocketMessage$DevType$1();
   private final int value;

   @Override
   public final int getNumber() {
      return this.value;
   }

   /**
    * Maps a wire number back to a constant, returning null for anything outside 1 to 3, e.g. 0
    * gives null rather than IOS.
    */
   public static SocketMessage$DevType valueOf(int value) {
      switch(value) {
      case 1:
         return IOS;
      case 2:
         return ANDROID;
      case 3:
         return WP;
      default:
         return null;
      }
   }

   public static Internal.EnumLiteMap<SocketMessage$DevType> internalGetValueMap() {
      return internalValueMap;
   }

   private SocketMessage$DevType(int index, int value) {
      this.value = value;
   }
}
