package plugin.playground;

import android.util.Base64;

/**
 * Base64 text of request bodies, on one line.
 */
public class Base64Encoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
