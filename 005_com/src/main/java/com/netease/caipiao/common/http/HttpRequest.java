/*
 * Plain holder for one outgoing request: the URL, an optional body whose presence makes
 * HttpRequester send a POST instead of a GET, extra headers, and the charset that HttpRequester
 * uses only to decode the body for its debug log.
 */
package com.netease.caipiao.common.http;

import java.util.HashMap;

public class HttpRequest {
	private String url;
	private byte[] body;
	private HashMap<String, String> headers;
	private String charset = "utf-8";

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(HashMap<String, String> headers) {
		this.headers = headers;
	}

}
