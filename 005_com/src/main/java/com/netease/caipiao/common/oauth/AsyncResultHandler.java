/*
 * Response callback used by OAuthHttpClient.uploadFile: on success it copies the status code and
 * body text into the WeiboResponse it was given, and on failure it leaves that response unchanged.
 */
package com.netease.caipiao.common.oauth;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class AsyncResultHandler extends TextHttpResponseHandler {

	final OAuthHttpClient client;
	final WeiboResponse result;

	AsyncResultHandler(OAuthHttpClient out, WeiboResponse res) {
		client = out;
		result = res;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		result.setStatusCode(statusCode);
		result.setResponseString(responseString);
	}
}
