package com.netease.caipiao.util.base64;

/**
 * Checked exception that the Encoder contracts of this package throw when a value cannot be
 * encoded.
 */
public class EncoderException extends Exception {
    private static final long serialVersionUID = 1L;

    public EncoderException(String message) {
        super(message);
    }

    public EncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
