/*
 * Deprecated login request that posts every caller-supplied pair whose value is not empty.
 */
package com.netease.urs.task;

import java.util.HashMap;

import com.netease.urs.http.HttpRequest;
import com.netease.urs.util.HashUtil;

@Deprecated
public class MobLoginTask extends BaseTask {
	/**
	 * Static, so a change affects every instance whose request is built afterwards.
	 */
	public static boolean useHttps = true;
	HashMap<String, String> params = new HashMap<String, String> ();

	@Override
	protected HttpRequest createRequest() {
		ApiRequest request = new ApiRequest();
		if (useHttps) {
			request.setUrl(
				ApiRequest.httpsBaseUrl + "/services/userLoginForMob");
		} else {
			request.setUrl(ApiRequest.httpBaseUrl + "/services/userLoginForMob");
		}
		String key;
		for (String name : params.keySet()) {
			key = params.get(name);
			if (!HashUtil.isEmpty(key)) {
				request.putParam(name, key);
			}
		}
		
		return request;
	}

	public MobLoginTask(HashMap<String, String> params) {
		super();
		if (params != null){
			// Copied so later changes to the caller's map do not alter the request.
			this.params.putAll(params);
		}
	}
	
}
