// Stand-in for the push SDK's message cipher (com.common.push.util.AESCryptor). The SDK's key is not
// in this project: messages are AES-encrypted under a key made at random for this process, so only
// this process could read them back. Base64 text out; null when the text is null.
package com.common.push.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCryptor {
    private static SecretKeySpec key;

    public static synchronized String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            if (key == null) {
                byte[] raw = new byte[16];
                new SecureRandom().nextBytes(raw);
                key = new SecretKeySpec(raw, "AES");
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
