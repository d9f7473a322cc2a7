package plugin.playground;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of request bodies: ECB with PKCS5 padding under a 24-byte key mixed from a base key
 * and the request stamp.
 */
public class CryptoUtil {

    /**
     * Null when the data or the key is null, or the cipher fails.
     */
    public static byte[] encrypt(byte[] contents, byte[] keyBytes, String algorithm) {
        if (contents != null && keyBytes != null) {
            try {
                Key key = new SecretKeySpec(keyBytes, algorithm);
                Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return cipher.doFinal(contents);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Mixes a 24-byte base key with the stamp (8 to 20 characters, repeated to 24 bytes): byte i is
     * and-ed, or-ed or xor-ed by (i + 1) % 3. Null for any other lengths.
     */
    public static byte[] mixWithKey(byte[] contents, String key) {
        if (contents == null) {
            return null;
        }
        byte[] inputKeys = key.getBytes();
        if (contents.length != 24 || inputKeys.length < 8 || inputKeys.length > 20) {
            return null;
        }
        byte[] result = new byte[24];
        for (int i = 0; i < 24; i++) {
            byte k = inputKeys[i % inputKeys.length];
            switch ((i + 1) % 3) {
                case 0:
                    result[i] = (byte) (contents[i] ^ k);
                    break;
                case 1:
                    result[i] = (byte) (contents[i] & k);
                    break;
                default:
                    result[i] = (byte) (contents[i] | k);
                    break;
            }
        }
        return result;
    }
}
