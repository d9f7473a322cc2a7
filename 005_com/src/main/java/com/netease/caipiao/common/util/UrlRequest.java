/*
 * Holds a target URL and a set of named parameters, and encodes the parameters into a form-style
 * query body. getFullUrl joins the base and the path with one slash, addParam stores the pairs,
 * and encodeParams turns them into bytes in a chosen charset.
 */
package com.netease.caipiao.common.util;

import com.common.push.log.PushLogger;
import com.netease.caipiao.common.context.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class UrlRequest {
	public static final String className = UrlRequest.class.getName();
	
	private Hashtable<String, String> params;
	private String hexDigits = "0123456789ABCDEF";
	
	String baseUrl;
	String path;
	
	public UrlRequest(String baseUrl,String path) {
		this.baseUrl = baseUrl;
		this.path = path;
		params = new Hashtable<String, String>();
	}
	
	public String getFullUrl(){
		if(StringUtils.isEmpty(path))
			return baseUrl;
		else{
			// A slash is added only when baseUrl lacks one; an empty path returns baseUrl alone.
			if(baseUrl.endsWith("/"))
				return baseUrl + path;
			else
				return baseUrl + "/" + path;
		}
	}
	
	public void addParam(String name,String value){
		// Null names or values are ignored, and a repeated name replaces the earlier value.
		if(name == null || value == null)
			return ;
		
		params.put(name, value);
	}
	
	public byte[] encodeParams(String enc){
		StringBuffer sb = null;
		sb = new StringBuffer();
		// Hashtable key order is unspecified, so the order of parameters in the output can vary.
		// Names are written as they are and only values are URL-encoded, so the value "x y"
		// becomes x+y.
		Enumeration<String> names = params.keys();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (name != null) {
				String value = (String) params.get(name);
				sb.append(name);
				sb.append('=');
				try {
					sb.append(URLEncoder.encode(value,enc));
				} catch (UnsupportedEncodingException e) {
					sb.append("");
				}
				sb.append('&');
			}
		}
		if (sb.length() > 1) {
			// Drops the trailing '&' left after the last pair.
			sb.deleteCharAt(sb.length() - 1);
		}
		byte[] rtnData = null;
		try {
			String str = sb.toString();
			if (AppState.getInstance().getAppConfig().isDebugMode()) {
			    System.out.println(str);
			}
            rtnData = str.getBytes(enc);
		} catch (UnsupportedEncodingException e) {
			PushLogger.logError(className, "encoding is unsupported. ", e);
		}

		// Null if the charset is unsupported.
		return rtnData;
	}
	
	public byte[] encodeParamsUtf8(){
		return encodeParams("utf-8");
	}
}
