/*
 * Builds a plain-HTTP POST with a token and an id; either one that is null is left out of the
 * body.
 */
package com.netease.urs.task;

import com.netease.urs.http.HttpRequest;

public class RemoveMobTokenTask extends BaseTask {
	String token;
	String userId;
	
	@Override
	protected HttpRequest createRequest() {
		ApiRequest request = new ApiRequest();
		request.setUrl(ApiRequest.httpBaseUrl + "/services/removeMobToken");
		
		request.putParam("token", token);
		request.putParam("id", userId);
		return request;
	}
	
	public RemoveMobTokenTask(String token, String userId) {
		super();
		this.token = token;
		this.userId = userId;
	}
	
}
