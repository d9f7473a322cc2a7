/*
 * Helpers to AES-decrypt a byte array with a raw key and to turn a hex string into bytes.
 */
package com.netease.caipiao.common.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    public static byte[] decryptAes(byte[] keyStr, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyStr, "AES");
        // Plain "AES" uses the provider's default mode and padding; a key that is not 16, 24 or 32
        // bytes makes init throw InvalidKeyException.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] hexToBytes(String hs) {
        // Two hex characters per byte; an odd trailing character is ignored, non-hex text throws
        // NumberFormatException, and "ff" becomes -1 through byteValue.
        int len = hs.length() / 2;
        byte[] res = new byte[len];
        for (int i = 0; i < len; ++i) {
            res[i] = Integer.valueOf(hs.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return res;
    }
}
