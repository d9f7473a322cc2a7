/*
 * Byte helpers: Base64 text output, one-call symmetric encryption through the JCE, and a mixer
 * that folds a repeated UTF-8 string into a 24-byte block. None of the methods reads or writes
 * shared state, so they can be called in any order.
 */
package com.netease.caipiao.common.crypto;

import com.netease.caipiao.common.util.codec.ByteEncoder;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	private static byte[] key = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/** The bytes as Base64 text on one line. */
	public String encode(byte[] data) {
		return ByteEncoder.encodeToString(data);
	}

	/**
	 * Encrypts in ECB mode with PKCS5 padding, using the same algorithm name for the key spec and
	 * the transformation. It returns null when input or key is null, or when any step throws,
	 * because exceptions are caught and dropped.
	 */
	public static byte[] encrypt(byte[] input, byte[] keyBytes, String keyAlgorithm) {

		byte[] encrypted = null;
		
		if (input != null && keyBytes != null) {
			try {
				SecretKeySpec sKeySpec = new SecretKeySpec(keyBytes, keyAlgorithm);
				Cipher cipher = Cipher.getInstance(keyAlgorithm + "/ECB/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);
				encrypted = cipher.doFinal(input);
			} catch (Exception e) {
			}
		}
		
		return encrypted;
		
	}
	
	/**
	 * Repeats extraKey up to 24 bytes and mixes it into the 24-byte input
	 * (AND, OR, XOR by position).
	 */
	public static byte[] obfuscateWithKey(byte[] input, String extraKey) {
		byte[] output = null;

		if (input == null) {
			return null;
		}

		byte[] keyobj = new byte[24];
		byte[] extkeyBytes = null;

		try {
			extkeyBytes = extraKey.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}	

		int kl = input.length;
		int el = extkeyBytes.length;

		// Only a 24-byte input and an extra key of 8 to 20 UTF-8 bytes are accepted; anything else
		// returns null.
		if (kl != 24 || el < 8 || el > 20) {
			return output;
		}

		int sl = kl - el;

		for (int i = 0; i < extkeyBytes.length; i++) {
			keyobj[i] = extkeyBytes[i];
		}

		// Repeats the key bytes to fill all 24 positions. With a 10-byte key, positions 0 to 9
		// hold the key, the first loop pass copies it to 10 to 19, and the last pass copies its
		// first 4 bytes to 20 to 23.
		int index = 1;

		while (sl > 0) {
			if (sl > el) {
				for (int i = 0; i < el; i++) {
					keyobj[i + el * index] = extkeyBytes[i];
				}
				index++;
			} else {
				for (int i = 0; i < sl; i++) {
					keyobj[i + el * index] = extkeyBytes[i];
				}
			}

			sl -= el;
		}

		output = new byte[24];

		// Indexes 0, 3, 6 and so on use AND, indexes 1, 4, 7 use OR, and indexes 2, 5, 8 use XOR
		// with the repeated key.
		for (int i = 0; i < kl; i++) {
			switch ((i + 1) % 3) {
			case 0:
				output[i] = (byte) (input[i] ^ keyobj[i]);
				break;
			case 1:
				output[i] = (byte) (input[i] & keyobj[i]);
				break;
			case 2:
				output[i] = (byte) (input[i] | keyobj[i]);
				break;
			}
		}

		return output;
	}

}
