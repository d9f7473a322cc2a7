/*
 * Encrypts short text with RSA and returns it as an encoded string. The key is either supplied by
 * the caller or taken from an X.509 certificate read from the app's assets. Crypto and loading
 * failures are printed and turned into an empty result rather than thrown.
 */
package com.netease.caipiao.common.util;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.crypto.CipherUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    public static String encodeBase64(byte[] data) {
        if (data != null) {
            // Encoding is delegated to CipherUtil, and null input gives null.
            return new CipherUtil().encode(data);
        }
        return null;
    }

    public static String encrypt(String text, Key pubKey) throws UnsupportedEncodingException {
        String result = "";
        try {
            // PKCS#1 v1.5 padding encrypts a single block, so the UTF-8 bytes can be at most the
            // key size minus 11 bytes, which is 245 for a 2048-bit key. Longer text raises
            // IllegalBlockSizeException and returns an empty string.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] strdata = text.getBytes("utf-8");
            result = encodeBase64(cipher.doFinal(strdata));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encryptWithAssetKey(String text) {
        String result = "";
        InputStream in = null;
        try {
            in = AppState.getInstance().getAppContext().getAssets().open("public_key.der");
            X509Certificate cret = (X509Certificate) CertificateFactory.getInstance("X.509").
                    generateCertificate(in);
            result = encrypt(text, cret.getPublicKey());
        } catch (Exception e1) {
            e1.printStackTrace();
            result = "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
