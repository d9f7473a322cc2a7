/*
 * Checked exception that wraps any unexpected failure while executing a request.
 */
package com.netease.caipiao.common.http;

public class NetworkException extends Exception {
	public NetworkException() {
		super("");
	}
	
	public NetworkException(Throwable cause) {
		super(cause);
	}

}
