/*
 * Static helpers for upper-case hex encoding, MD5 hex digests, an empty-text test, and flattening
 * a stack trace to text. md5 hashes the UTF-8 bytes, passes the digest to toHex, and lower-cases
 * the result.
 */
package com.netease.urs.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;

public class HashUtil {
	public static final String TAG = HashUtil.class.getName();
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	
	/** to hex string from byte array */
	public static String toHex(byte[] data) {
		// Masking with 0xF0 and then an unsigned shift gives the high nibble for negative bytes
		// too, e.g. (byte)0xAB gives "AB".
		StringBuilder r = new StringBuilder(data.length * 2);

		for (int i = 0; i < data.length; i++) {
			r.append(HEX_DIGITS[(data[i] & 0xF0) >>> 4]);
			r.append(HEX_DIGITS[data[i] & 0xF]);
		}

		return r.toString();
	};

	/** lower-case MD5 hex of the UTF-8 bytes; on failure the input itself, lower-cased */
	public static String md5(String value) {
		String md5Str = value;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			byte[] srcBytes = value.getBytes("UTF-8");
			md.update(srcBytes);
			byte[] md5Bytes = md.digest();
			md5Str = toHex(md5Bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return md5Str.toLowerCase();
	}

	/**
	 * Null counts as empty; whitespace-only text does not.
	 */
	public static boolean isEmpty(CharSequence str) {
		if (null == str || str.length() == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns null for a null throwable, otherwise one frame per line, each ending in a newline;
	 * an empty trace gives "". The message and cause chain are not included.
	 */
	public static String stackTraceToString(Throwable e) {  
		  
        String ret = null;  
  
        StackTraceElement[] ste = e == null ? null : e.getStackTrace();  
  
        if (ste != null) {  
            ret = "";  
            for (int i = 0; i < ste.length; i++) {  
                StackTraceElement stel = ste[i];  
                ret += stel.toString();  
                ret += "\n";  
            }  
        }  
  
        return ret;  
    }
}
