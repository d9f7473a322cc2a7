package com.netease.caipiao.util.base64;

/**
 * Byte-array encoding that overloads Encoder's Object-based encode; failures surface as
 * EncoderException.
 */
public interface BinaryEncoder extends Encoder {

    /**
     * Codifica una cadena de bytes
     *
     * @param bytesParaEncodear cadena de bytes a codificar
     *
     * @return cadena de bytes con los datos codificados
     *
     * @throws EncoderException cuando se produzca un error
     */
    public byte[] encode(final byte[] bytesParaEncodear) throws EncoderException;
}
