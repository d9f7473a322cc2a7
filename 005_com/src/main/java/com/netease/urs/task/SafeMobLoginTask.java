/*
 * Login request that sends id in clear and every other non-empty pair, encrypted with the hex key
 * from setKey and hex-encoded, as params.
 */
package com.netease.urs.task;

import java.util.HashMap;

import com.netease.urs.http.HttpRequest;
import com.netease.urs.util.CipherUtil;
import com.netease.urs.util.HashUtil;

public class SafeMobLoginTask extends BaseTask {
	public static boolean useHttps = true;
	HashMap<String, String> params = new HashMap<String, String> ();
	/**
	 * Read by createRequest inside start, so setKey must come before start to take effect.
	 */
	String key;
	@Override
	protected HttpRequest createRequest() {
		ApiRequest request = new ApiRequest();
		if (useHttps) {
			request.setUrl(ApiRequest.httpsBaseUrl 
					+ "/services/safeUserLoginForMob");
		} else {
			request.setUrl(ApiRequest.httpBaseUrl 
					+ "/services/safeUserLoginForMob");
		}
		StringBuffer paramsWaitToSign = new StringBuffer();
		// This local shadows the field; this.key below is the cipher key.
		String key;
		// HashMap order is unspecified, so pair order in the encrypted string varies; e.g. {id=p,
		// user=u, pw=""} yields "user=u".
		for (String n : params.keySet()) {
			if ("id".equals(n)) {
				continue;
			}
			key = params.get(n);
			if (!HashUtil.isEmpty(key)) {
				paramsWaitToSign.append(n).append("=").append(key).append("&");
			}
		}

		if (paramsWaitToSign.length() > 0) {
			paramsWaitToSign.setLength(paramsWaitToSign.length() - 1);
		}
		request.putParam("id", params.get("id"));
		try {
			request.putParam("params", 
					CipherUtil.bytesToHex(CipherUtil.encrypt(
							CipherUtil.hexToBytes(this.key), 
							paramsWaitToSign.toString().getBytes("utf-8"))));
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null makes start deliver a default ApiResult instead of sending.
			return null;
		}
		return request;
	}
	
	public void setKey(String key) {
		this.key = key;
	}

	public SafeMobLoginTask(HashMap<String, String> params) {
		super();
		if (params != null){
			this.params.putAll(params);
		}
	}
	
}
