/*
 * Standard Base64 encoding with = padding and no line breaks, plus a decoder that skips whitespace
 * and control characters before each four-character group. decode gathers bytes in a memory
 * stream, and any unexpected character raises a RuntimeException from base64Value.
 */
package plugin.uninstall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	private static int base64Value(char ch) {
		int code;
		if (ch >= 'A' && ch <= 'Z') {
			code = ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			code = ch - 'a' + 26;
		} else if (ch >= '0' && ch <= '9') {
			code = ch - '0' + 26 + 26;
		} else {
			switch (ch) {
			case '+':
				code = 62;
				break;
			case '/':
				code = 63;
				break;
			// Padding decodes as zero; decodeTo stops before writing the bytes it would produce.
			case '=':
				code = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
		return code;
	}

	public static String encode(byte[] bytes) {
		int i;
		int len = bytes.length;
		StringBuffer ret = new StringBuffer((bytes.length * 3) / 2);
		// Each full 3-byte group becomes four characters; for 5 bytes the loop covers bytes 0 to 2
		// and leaves i at 3, so two bytes remain.
		int d = len - 3;
		for (i = 0; i <= d; i += 3) {
			int dt2 = (bytes[i] & 0x0ff) << 16
					| (bytes[i + 1] & 0x0ff) << 8 | (bytes[i + 2] & 0x0ff);

			ret.append(ALPHABET[(dt2 >> 18) & 63]);
			ret.append(ALPHABET[(dt2 >> 12) & 63]);
			ret.append(ALPHABET[(dt2 >> 6) & 63]);
			ret.append(ALPHABET[dt2 & 63]);
		}
		// remain 1 or 2 bytes
		if (i == (0 + len) - 2) {
			int dt1 = (bytes[i] & 0x0ff) << 16
					| (bytes[i + 1] & 0x0ff) << 8;
			ret.append(ALPHABET[(dt1 >> 18) & 63]);
			ret.append(ALPHABET[(dt1 >> 12) & 63]);
			ret.append(ALPHABET[(dt1 >> 6) & 63]);
			ret.append("=");
		} else if (i == (0 + len) - 1) {
			int dt1 = (bytes[i] & 0x0ff) << 16;
			ret.append(ALPHABET[(dt1 >> 18) & 63]);
			ret.append(ALPHABET[(dt1 >> 12) & 63]);
			ret.append("==");
		}
		return ret.toString();

	}

	private static void decodeTo(String base64, OutputStream out)
			throws IOException {
		int len = base64.length();
		int i = 0;
		while (true) {
			// find non-whitespace character
			while (i < len && base64.charAt(i) <= ' ') {
				i++;
			}
			if (i == len)
				break;
			// Requires a complete four-character group starting at i.
			int tri = (base64Value(base64.charAt(i)) << 18)
					+ (base64Value(base64.charAt(i + 1)) << 12)
					+ (base64Value(base64.charAt(i + 2)) << 6)
					+ (base64Value(base64.charAt(i + 3)));
			out.write((tri >> 16) & 255);
			// An = in the third place means the group held one byte, and an = in the fourth place
			// means two bytes; either ends decoding.
			if (base64.charAt(i + 2) == '=')
				break;
			out.write((tri >> 8) & 255);
			if (base64.charAt(i + 3) == '=')
				break;
			out.write(tri & 255);
			i += 4;
		}

	}

	public static byte[] decode(String base64) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(base64, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] ret = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return ret;
	}
}
