/*
 * Mutable outcome of one download: content length, a status code that stays 100 until DownloadTask
 * overwrites it, and an optional error message.
 */
package com.netease.caipiao.common.util;

class DownloadResult {
	long contentLength;
	int statusCode = 100;
	String message;

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
