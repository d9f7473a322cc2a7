/*
 * Byte-level helpers: encryptEcb runs a JCE cipher in ECB mode with PKCS5 padding, and mixWithKey
 * combines a 24-byte block with a short string key repeated to 24 bytes.
 */
package plugin.sportlive;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static byte[] DEFAULT_KEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00 };

    /**
     * Null contents or key, or any cipher failure such as an unknown algorithm or a bad key
     * length, returns null after printing the exception.
     */
    public static byte[] encryptEcb(byte[] contents, byte[] keyBytes,
            String algorithm) {
        if (contents != null && keyBytes != null) {
            try {
                Key key = new SecretKeySpec(keyBytes, algorithm);
                Cipher cipher = Cipher.getInstance(algorithm
                        + "/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);

                return cipher.doFinal(contents);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Needs exactly 24 content bytes and a key of 8 to 20 bytes in the platform default charset,
     * else returns null; a null key throws NullPointerException.
     */
    public static byte[] mixWithKey(byte[] contents, String key) {
        if (contents == null) {
            return null;
        }

        byte[] keys = new byte[24];
        byte[] inputKeys = key.getBytes();

        int contentBytesLength = contents.length;
        int inputKeysLength = inputKeys.length;

        if (contentBytesLength != 24 || inputKeysLength < 8
                || inputKeysLength > 20) {
            return null;
        }

        int restbits = contentBytesLength - inputKeysLength;
        for (int i = 0; i < inputKeys.length; i++) {
            keys[i] = inputKeys[i];
        }
        int addtimes = 1;
        // Repeats the key to fill all 24 bytes: a 10-byte key fills bytes 0 to 9, is copied again
        // into 10 to 19, and then its first 4 bytes go into 20 to 23.
        while (restbits > 0) {
            if (restbits > inputKeysLength) {
                for (int i = 0; i < inputKeysLength; i++) {
                    keys[inputKeysLength * addtimes + i] = inputKeys[i];
                }
                addtimes++;
            } else {
                for (int i = 0; i < restbits; i++) {
                    keys[inputKeysLength * addtimes + i] = inputKeys[i];
                }
            }
            restbits = restbits - inputKeysLength;
        }

        byte[] result = new byte[24];
        for (int i = 0; i < contentBytesLength; i++) {
            // Byte i is combined according to (i + 1) % 3: index 0 uses AND, index 1 uses OR,
            // index 2 uses XOR, and the cycle repeats.
            int v = (i + 1) % 3;
            switch (v) {
            case 0:
                result[i] = (byte) (contents[i] ^ keys[i]);
                break;
            case 1:
                result[i] = (byte) (contents[i] & keys[i]);
                break;
            case 2:
                result[i] = (byte) (contents[i] | keys[i]);
                break;
            }
        }

        return result;
    }

}
