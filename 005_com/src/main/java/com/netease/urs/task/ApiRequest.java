/*
 * HTTP request whose body and query string are built from name-value tables, each value
 * URL-encoded in the request charset and pairs joined with &. Callers fill the body with putParam;
 * HttpTransport reads the result through the getUrl and getBody overrides.
 */
package com.netease.urs.task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import com.netease.urs.http.HttpRequest;

public class ApiRequest extends HttpRequest {
	private Hashtable<String, String> bodyParams = new Hashtable<String, String>();
	private Hashtable<String, String> queryParams = new Hashtable<String, String>();
			
	public void putParam(String name, String value) {
		// Null names or values are dropped silently instead of reaching the Hashtable, which
		// rejects nulls.
		if (name != null && value != null) {
			bodyParams.put(name, value);
		}
	}
	
	public static String httpBaseUrl = "http://accounts.example";
		
	public static String httpsBaseUrl = "https://accounts.example";
	
	@Override
	public String getUrl() {
		String url = this.url;
		if(queryParams.size() > 0 && shouldSendHeaders()) {
			// A ? after the first character means more pairs join with &, e.g. "/p?x=1" gets
			// "&k=v".
			if(this.url.indexOf('?') > 0){
				url += "&" + encodeParams(queryParams);
			}else{
				url += "?" + encodeParams(queryParams);
			}
		}
		return url;
	}
	
	@Override
	public byte[] getBody() {
		byte[] ret = null;
		try {
			// Non-null unless the charset is unsupported; with no params the body is empty bytes.
			ret = encodeParams(bodyParams).getBytes(charset) ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
	public String encodeParams(Hashtable<String, String> params) {
		if(params != null) {
			StringBuffer sb = new StringBuffer();
			// Hashtable key order is unspecified, so pair order may differ from insertion order.
			Enumeration<String> keys = params.keys();
			String key = null;
			String value = null;
			while(keys.hasMoreElements()) {
				key = keys.nextElement();
				if(key != null) {
					value = params.get(key);
					sb.append(key);
					sb.append('=');
					try {
						sb.append(URLEncoder.encode(value, charset));
					} catch (UnsupportedEncodingException e) {
						sb.append("");
					}
					
					sb.append('&');
				}
			}
			// Strips the trailing &; for {a="x y"} the result is "a=x+y".
			if(sb.length() > 1) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString(); 
		}
		return "";
	}
	
	
}
