/*
 * Encrypts and decrypts with DES in ECB mode with PKCS5 padding, using either a key from the
 * caller or the built-in default key. The byte-array pair does the cipher work. The String pair
 * wraps it, Base64-encoding the ciphertext after encryption and decoding it before decryption, so
 * encrypt(String) and decrypt(String) round-trip. The cipher methods catch every exception and
 * return null.
 */
package com.netease.caipiao.security;

import com.netease.caipiao.util.base64.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密操作封装
 *
 */
public class Security {
    // 密钥
    private static byte[] defaultKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00 };

    /**
     * 默认密钥加密
     *
     * @param data
     *            待加密数据
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data) {
        return encrypt(data, defaultKey);
    }

    /**
     * 加密
     *
     * @param data
     *            原始数据
     * @param key
     *            密钥
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        // A null input or key yields null before any cipher is built.
        if (data == null || key == null)
            return null;

        byte[] temp = null;
        try {
            // A DES key must be 8 bytes long; any other length throws here or in init, and the
            // catch turns that into a null result.
            SecretKey securekey = new SecretKeySpec(key, "DES");
            Cipher encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, securekey);
            // PKCS5 padding rounds the output up to the next multiple of 8 and always adds at
            // least one byte, so 5 input bytes give 8 and 8 give 16.
            temp = encryptCipher.doFinal(data);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 加密
     *
     * @param data
     *            原始数据
     * @return 加密后的数据
     */
    public static String encrypt(String data) {
        if (data == null)
            return null;

        String temp = null;
        try {
            // getBytes uses the platform default charset, the same one decrypt(String) uses to
            // rebuild the text.
            temp = Base64.encodeBase64String(encrypt(data.getBytes()));
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 解密
     *
     * @param data
     *            待解密数据
     * @return 解密后的数据
     */
    public static String decrypt(String data) {
        String result = null;
        try {
            // A null input gives null without decoding. If decryption fails, decrypt(byte[])
            // returns null, new String then throws, and the catch leaves result null.
            result = (data == null) ? null : new String(decrypt(Base64
                    .decodeBase64(data)));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 默认密钥解密
     *
     * @param data
     *            待解密数据
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] data) {
        return decrypt(data, defaultKey);
    }

    /**
     * 解密
     *
     * @param data
     *            待解密数据
     * @param key
     *            密钥
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || key == null)
            return null;

        byte[] temp = null;
        try {
            SecretKey securekey = new SecretKeySpec(key, "DES");
            Cipher decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, securekey);
            // doFinal checks and strips the padding, so a wrong key or input whose length is not a
            // multiple of 8 throws here and null is returned.
            temp = decryptCipher.doFinal(data);
        } catch (Exception e) {
        }
        return temp;
    }
}
