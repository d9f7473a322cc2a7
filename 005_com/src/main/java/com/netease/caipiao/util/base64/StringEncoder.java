package com.netease.caipiao.util.base64;

/**
 * String overload of encode, chosen at compile time for String arguments.
 */
public interface StringEncoder extends Encoder {

    /**
     * Codifica una cadena y la devuelve codificada
     *
     * @param pString La cadena a codificar
     * @return la cadena codificada
     * @throws EncoderException cuando se produzca un error
     */
    public String encode(String pString) throws EncoderException;
}
