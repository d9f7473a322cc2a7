/*
 * Turns bytes into a String in a named charset, and null bytes give null. An unknown charset
 * becomes an unchecked IllegalStateException, which carries the original exception only as text in
 * its message.
 */
package plugin.sportlive;

import java.io.UnsupportedEncodingException;

public class ByteDecoder {

    public static String decode(byte[] data, String charset) {
        try {
            String decoded = data == null ? null : new String(data, charset);
            return decoded;
        } catch (UnsupportedEncodingException e) {
            throw encodingError(charset, e);
        }
    }

    public static String decodeUtf8(byte[] data) {
        return decode(data, "UTF-8");
    }

    private static IllegalStateException encodingError(String charset, UnsupportedEncodingException cause) {
        return new IllegalStateException(charset + ": " + cause);
    }
}
