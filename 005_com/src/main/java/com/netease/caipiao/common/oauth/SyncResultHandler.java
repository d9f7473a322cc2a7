/*
 * Response callback used by OAuthHttpClient.postOAuth2: on success it writes the status code and
 * body text into the caller's WeiboResponse, and on failure it leaves that response as the caller
 * built it.
 */
package com.netease.caipiao.common.oauth;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class SyncResultHandler extends TextHttpResponseHandler {

	final OAuthHttpClient client;
	final WeiboResponse result;

	SyncResultHandler(OAuthHttpClient out, WeiboResponse res) {
		client = out;
		result = res;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// nothing
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {

		result.setStatusCode(statusCode);
		result.setResponseString(responseString);

	}
}
