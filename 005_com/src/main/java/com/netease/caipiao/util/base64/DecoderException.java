package com.netease.caipiao.util.base64;

/**
 * Checked exception that the Decoder contracts of this package throw when a value cannot be
 * decoded.
 */
public class DecoderException extends Exception {
    private static final long serialVersionUID = 1L;

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
