/*
 * Decodes byte arrays into strings. A null array gives null, and an unknown charset name becomes
 * an unchecked IllegalStateException whose message joins the name and the original exception.
 */
package com.netease.caipiao.common.util.codec;

import java.io.UnsupportedEncodingException;

public class ByteStrings {
  private static IllegalStateException charsetError(String charsetName, UnsupportedEncodingException e) {
    return new IllegalStateException(charsetName + ": " + e);
  }

  /** Returns a new string containing the decoded bytes. */
  public static String bytesToString(byte[] bytes, String charsetName) {
    try {
      return bytes == null ? null : new String(bytes, charsetName);
    } catch (UnsupportedEncodingException e) {
      throw charsetError(charsetName, e);
    }
  }

  /**
   * Uses UTF-8, which every Java platform must support, so the charset error path is not reached
   * through this overload.
   */
  public static String bytesToString(byte[] bytes) {
    return bytesToString(bytes, "UTF-8");
  }

}
