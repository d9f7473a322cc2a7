package com.netease.caipiao.common.util.codec;

import android.util.Base64;

/**
 * Base64 text of bytes (standard alphabet, padded, one line), as the encrypted request body
 * carries its data field.
 */
public class ByteEncoder {

    /**
     * Null input gives null.
     */
    public static String encodeToString(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String encode(byte[] data) {
        return encodeToString(data);
    }
}
