/*
 * Holder class that cannot be instantiated and whose extension registration adds nothing.
 */
package com.netease.ntespm.socket.protobuf;

public final class SocketMessage {
  private SocketMessage() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
