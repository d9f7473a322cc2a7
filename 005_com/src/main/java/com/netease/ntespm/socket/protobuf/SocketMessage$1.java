/*
 * Empty class with no members, fields or behavior.
 */
package com.netease.ntespm.socket.protobuf;

class SocketMessage$1 {}
