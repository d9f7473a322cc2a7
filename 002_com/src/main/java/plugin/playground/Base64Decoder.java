package plugin.playground;

import android.util.Base64;

/**
 * Base64 decoding of stored settings values (AppUtils.readStoredImei).
 */
public class Base64Decoder {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
