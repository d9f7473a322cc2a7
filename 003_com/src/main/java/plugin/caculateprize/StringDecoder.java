/*
 * Decodes byte arrays into strings by charset name. Null input gives null, and an unknown charset
 * becomes an IllegalStateException carrying its name and the cause's text.
 */
package plugin.caculateprize;

import java.io.UnsupportedEncodingException;

/** Convert between raw bytes and strings. */
public class StringDecoder {
  private static IllegalStateException encodingError(String charsetName, UnsupportedEncodingException e) {
    return new IllegalStateException(charsetName + ": " + e);
  }

  public static String decodeUtf8(byte[] rawBytes) {
    return decode(rawBytes, "UTF-8");
  }

  public static String decode(byte[] bytes, String charsetName) {
    try {
      return bytes == null ? null : new String(bytes, charsetName);
    } catch (UnsupportedEncodingException e) {
      throw encodingError(charsetName, e);
    }
  }
}
