/*
 * Declares a generic encode contract on Object values, throwing EncoderException on failure.
 */
package com.netease.caipiao.util.base64;

public interface Encoder {


    public Object encode(final Object source) throws EncoderException;

}
