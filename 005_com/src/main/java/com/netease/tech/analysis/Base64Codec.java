/*
 * Converts between byte arrays and standard Base64 text over the 64-character alphabet in
 * ENCODE_TABLE. encode packs each 3 input bytes into a 24-bit integer and emits four 6-bit table
 * lookups, padding a 1- or 2-byte tail with "==" or "=". decode sends the text through
 * decodeToStream into a ByteArrayOutputStream, which reverses that packing one group of four
 * characters at a time. decodeChar maps each character back to its 6-bit value.
 */
package com.netease.tech.analysis;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {


	private static final char[] ENCODE_TABLE = new char[] {
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
		'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 
		'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
		'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
		'4', '5', '6', '7', '8', '9', '+', '/' };


	/**
	 * Encodes a byte[] containing binary data, into a String containing
	 * characters in the Base64 alphabet.
	 * 
	 * @param aInput
	 *            a byte array containing binary data
	 * @return String containing only bytes in the base64 alphabet.
	 */
	public static String encode(byte[] aInput) { 

		int bit24;
		int bit18, bit12, bit6; 

		int outByteNum = aInput.length; 

		int i = 0;

		// The capacity is only a starting size; the real output is 4 characters per 3 input bytes,
		// so the buffer grows as needed.
		StringBuffer result = new StringBuffer(aInput.length * 3 / 2); 

		// The loop consumes only whole 3-byte groups and leaves i at the first unconsumed index,
		// which the tail checks below rely on.
		for (i = 0; i <= aInput.length - 3; i += 3) { 
			bit24 = (aInput[i] & 0xff) << 16;
			bit24 |= (aInput[i + 1] & 0xff) << 8;
			bit24 |= (aInput[i + 2] & 0xff);

			bit18 = (bit24 >> 18) & 0x3f;
			bit12 = (bit24 >> 12) & 0x3f;
			bit6 = (bit24 >> 6) & 0x3f; 

			result.append(ENCODE_TABLE[bit18]);
			result.append(ENCODE_TABLE[bit12]);
			result.append(ENCODE_TABLE[bit6]);
			result.append(ENCODE_TABLE[bit24 & 0x3f]); 

		}     

		// A leftover of 2 bytes yields three characters plus "=", and a leftover of 1 byte yields
		// two plus "=="; for example "Ma" skips the loop, takes this branch and gives "TWE=".
		if (i == (0 + outByteNum - 2)) { 
			bit24 = (aInput[i] & 0xff) << 16;
			bit24 |= (aInput[i + 1] & 0xff) << 8; 

			bit18 = (bit24 >> 18) & 0x3f;
			bit12 = (bit24 >> 12) & 0x3f;
			bit6 = (bit24 >> 6) & 0x3f; 

			result.append(ENCODE_TABLE[bit18]);
			result.append(ENCODE_TABLE[bit12]);
			result.append(ENCODE_TABLE[bit6]);
			result.append("="); 

		}
		else if (i == (0 + outByteNum - 1)) { 
			bit24 = (aInput[i] & 0xff) << 16; 

			bit18 = (bit24 >> 18) & 0x3f;
			bit12 = (bit24 >> 12) & 0x3f;

			result.append(ENCODE_TABLE[bit18]);
			result.append(ENCODE_TABLE[bit12]);
			result.append("=="); 

		}

		return result.toString();
	}

	/**
	 * Decodes a BASE64 encoded String into a byte array.
	 * 
	 * @param aInput
	 *            String containing BASE64 characters in it.
	 * @return a byte array containing binary data.
	 */


	public static byte[] decode(String aInput) {
		ByteArrayOutputStream bis = new ByteArrayOutputStream();
		try {
			decodeToStream(aInput, bis);
		}
		catch (IOException ioe) {
			throw new RuntimeException();
			
		}
		byte[] result = bis.toByteArray();
		try {
			bis.close();
		}
		catch (IOException ioe) {
			System.err.println("Error while decoding BASE64: " + ioe.toString());

		}
		return result;
	}


	/**
	 * '=' decodes to 0 so a padded group still builds a full 24-bit value; any character outside
	 * the alphabet throws a RuntimeException.
	 */
	private static int decodeChar (char c) {
		if (c >= 'A' && c <= 'Z') return ((int) c) - 65;
		else if (c >= 'a' && c <= 'z') return ((int) c) - 97 + 26;
		else if (c >= '0' && c <= '9') return ((int) c) - 48 + 26 + 26;
		else switch (c) {
		case '+': return 62;
		case '/': return 63;
		case '=': return 0;
		default:
			throw new RuntimeException ("unexpected code: " + c);
		}
	}


	private static void decodeToStream(String aInput, OutputStream bos) throws IOException {

		int outCharsNum = aInput.length();

		int i = 0;

		// Whitespace is skipped only between groups, so each group's four characters must sit
		// together, and a trailing group shorter than four makes charAt throw.
		while (true) {

			// skip whitespace and control characters before each group of four
			if (i < outCharsNum && aInput.charAt(i) <= ' ') {
				i++;
				continue;
			}

			if (i == outCharsNum) return;

			int bit24 = decodeChar(aInput.charAt(i)) << 18;
			bit24 += decodeChar(aInput.charAt(i+1)) << 12;
			bit24 += decodeChar(aInput.charAt(i+2)) << 6;
			bit24 += decodeChar(aInput.charAt(i+3)) ;

			int bit8 = (bit24 >> 16)&0xff;

			bos.write(bit8);

			// '=' in the third position means the group carried one byte; "TWE=" writes 77 and 97
			// ('M','a'), then stops at the fourth '='.
			if (aInput.charAt(i+2) == '=') {
				return;
			}

			bit8 = (bit24 >> 8)&0xff;

			bos.write(bit8);

			// Both padding cases end decoding, so any characters after a padded group are ignored.
			if (aInput.charAt(i+3) == '=') { break; }

			bit8 = bit24&0xff;

			bos.write(bit8);

			i += 4;

		}

	}



}
