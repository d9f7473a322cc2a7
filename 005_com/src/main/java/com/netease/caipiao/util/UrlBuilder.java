/*
 * Builds request URLs and form bodies. getFullUrl joins url and path, adding a slash only when url
 * lacks a trailing one. getData turns the parameters gathered by addParam into key=value pairs
 * joined by '&', with values URL-encoded, as bytes in the given charset. BuildUrlESCBuf separately
 * percent-escapes a single string.
 */
package com.netease.caipiao.util;

import com.netease.caipiao.common.context.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * URL构造处理
 * 
 */
public class UrlBuilder {

    public static final String TAG = UrlBuilder.class.getName();

	/**
	 * Upper-case hex digits, indexed by nibble value, for building percent escapes.
	 */
	private String HEX = "0123456789ABCDEF";	
	
	/**
	 * A Hashtable keeps one value per key, so a repeated addParam replaces the earlier value; its
	 * key order is unspecified, so body order need not match insertion order.
	 */
	private Hashtable<String, String> values;

	String path;
	
	String url;
	
	public UrlBuilder(String url, String path) {
		this.url=url;
		this.path=path;
		values = new Hashtable<String, String>();
	}
	
	
	public String getFullUrl(){
		String fullUrl;
		// For example, url "base/" or "base" with path "api" both give "base/api".
		if (url.endsWith("/")) {
			fullUrl = url + path;
		} else {
			fullUrl = url + "/" + path;
		}
		return fullUrl;
	}

	public void addParam(String key, String value) {
		if (key == null || value == null)
			return;
		else
			values.put(key, value);
	}

	public byte[] getData(String encode) {
		StringBuffer temp = new StringBuffer();
		// Keys are written unchanged and only values are URL-encoded; each pair ends with '&', and
		// the final one is removed below.
		for (final Enumeration<String> en = values.keys(); en.hasMoreElements();) {
			String key = en.nextElement();
			if (key == null) {
				continue;
			}
			String value = values.get(key);
			temp.append(key);
			temp.append('=');
			try {
				temp.append(URLEncoder.encode(value, encode));
			} catch (UnsupportedEncodingException e) {
				// An unsupported charset leaves the value empty here, and getBytes below then
				// fails too, so null is returned.
				temp.append("");
			}
			temp.append('&');
		}
		// With no parameters the buffer is empty, nothing is deleted, and the result is a
		// zero-length array.
		if (temp.length() > 1) {
			temp.deleteCharAt(temp.length() - 1);
		}
		byte[] bytes = null;
		try {
			String t = temp.toString();
			bytes = t.getBytes(encode);
		} catch (UnsupportedEncodingException e) {
		    AppLogger.logErrorWithThrowable(TAG, "encoding is unsupported. ", e);
		}
		return bytes;
	}

	public byte[] getData() {
	    return getData("utf-8");
	}

	String BuildUrlESCBuf( String aBuf )  //输入字符串，输出ESC后的串
    {
        StringBuffer temp = new StringBuffer();
        for( int i=0;i<aBuf.length();i++ ){
            char c = aBuf.charAt(i);
            if (c > 127) {
                try {
                    byte d[] = aBuf.substring(i, i + 1)
                            .getBytes("utf-8");
                    for (int j = 0; j < d.length; j++) {
                        // Java bytes are signed, so negative values get 256 added; for example,
                        // -28 becomes 228, which splits into 14 and 4 and is written as "%E4".
                        int k = (int) d[j];
                        if (k < 0) {
                            k += 256;
                        }
                        int c1 = k / 16;
                        int c2 = k % 16;
                        temp.append("%" + HEX.substring(c1, c1 + 1)
                                + HEX.substring(c2, c2 + 1));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // The listed reserved characters are escaped; every other ASCII character is
                // copied unchanged.
                switch( c ){
                    case '[':temp.append("%5B");break;
                    case ']':temp.append("%5D");break;
                    case ' ':temp.append("%20");break;
                    case '+':temp.append("%2B");break;
                    case '/':temp.append("%2F");break;
                    case '%':temp.append("%25");break;
                    case '#':temp.append("%23");break;
                    case '&':temp.append("%26");break;
                    case '=':temp.append("%3D");break;
                    case '?':temp.append("%3F");break;
                    default: temp.append(c);
                }
            }
        }
        return temp.toString();
    }
	
}
