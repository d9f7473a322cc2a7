package com.netease.hearttouch.hthttpdns.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored HTTPDNS cache with AES under a key made at random on first use and kept in
 * the HTTPDNS preferences. Text in and out is UTF-8; cipher text is Base64 of the IV and the data.
 */
public class CryptoUtil {
    private static final String KEY_PREF = "cache_key";
    private static CryptoUtil sInstance;

    public static class CryptoException extends Exception {
        public CryptoException(Throwable cause) {
            super(cause);
        }
    }

    public static synchronized CryptoUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CryptoUtil();
        }
        return sInstance;
    }

    private SecretKeySpec key() {
        String stored = SpHelper.getInstance().getString(KEY_PREF);
        byte[] raw;
        if (stored == null) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            SpHelper.getInstance().putString(KEY_PREF, Base64.encodeToString(raw, Base64.NO_WRAP));
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(raw, "AES");
    }

    public String encryptText(String text) throws CryptoException {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new CryptoException(e);
        }
    }

    public String decryptText(String text) throws CryptoException {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            throw new CryptoException(e);
        }
    }
}
