/*
 * Checked exception raised when connecting to the server or reading from it times out.
 */
package com.netease.caipiao.common.http;

public class RequestTimeoutException extends Exception {

	public RequestTimeoutException(String message) {
		super(message);
	}

	RequestTimeoutException() {
		super("");
	}
}
