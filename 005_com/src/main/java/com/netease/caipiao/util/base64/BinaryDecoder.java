package com.netease.caipiao.util.base64;

/**
 * Byte-array decoding that overloads the Object-based decode inherited from Decoder.
 */
public interface BinaryDecoder extends Decoder {

    /**
     * Descodifica una cadena de bytes
     *
     * @param bytes cadena de bytes a descodificar
     * @return cadena de bytes con los datos decodificados
     *
     * @throws DecoderException si hay un error de decodificación
     */
    public byte[] decode(final byte[] bytes) throws DecoderException;
}
