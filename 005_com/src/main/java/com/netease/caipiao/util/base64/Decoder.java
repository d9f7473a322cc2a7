package com.netease.caipiao.util.base64;

/**
 * Root decoding contract; failures are reported through the checked DecoderException.
 */
public interface Decoder {

    /**
     * Decodifica un objeto "encoded"
     *
     * @param pEncodedObject el objeto a decodificar
     *
     * @return un objeto decodificado
     *
     * @throws DecoderException cuando se produzca un error
     */
    public Object decode(final Object pEncodedObject) throws DecoderException;

}
