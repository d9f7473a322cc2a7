/*
 * Wraps AES encryption and decryption of raw byte arrays, and converts between byte arrays and
 * upper-case hex text. Each cipher call builds its own key spec and Cipher, so calls share no
 * state; the hex helpers stand apart and can carry ciphertext as a string.
 */
package com.netease.urs.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	
	/**
	 * Cipher.getInstance("AES") uses the provider's default mode and padding, so decrypt must run
	 * with the same defaults and key; a key of a length AES does not accept makes init throw
	 * InvalidKeyException.
	 */
	public static byte[] encrypt(byte[] key, byte[] content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(content);
	}
	
	public static byte[] decrypt(byte[] key, byte[] content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(content);
	}
	
	/**
	 * Reads two characters per byte; an odd trailing character is dropped because length/2 rounds
	 * down, and a non-hex pair throws NumberFormatException. Example: "7F80" gives 127, then 128,
	 * which byteValue narrows to -128.
	 */
	public static byte[] hexToBytes(String content) {
		byte[] bytes = new byte[content.length()/2];
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] = Integer.valueOf(content.substring(2*i, 2*i+2), 16).byteValue();
		}
		return bytes;
	}
	
	/**
	 * Null input yields the empty string rather than an exception.
	 */
	public static String bytesToHex(byte[] buf) {
		if (buf != null) {
			StringBuffer ret = new StringBuffer(buf.length * 2);
			for (int i = 0; i < buf.length; ++i) {
				appendHexByte(ret, buf[i]);
			}
			return ret.toString();
		} else {
			return "";
		}
	}
	
	private static void appendHexByte(StringBuffer ret, byte b) {
		// Shifting and then masking with 0x0f gives the high nibble even for negative bytes, e.g.
		// -1 (0xFF) becomes "FF".
		ret.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(b & 0x0f));
	}

}
