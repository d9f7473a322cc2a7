package com.netease.caipiao.util.base64;

/**
 * String overload of decode; a String argument picks this one at compile time.
 */
public interface StringDecoder extends Decoder {

    /**
     * Decodifica una cadena "encoded" y la devuelve
     * decodificada
     *
     * @param cadenaCodificada La cadena codificada a descodificar
     * @return la cadena descodificada
     * @throws DecoderException cuando se produzca un error
     */
    public String decode(String cadenaCodificada) throws DecoderException;
}
