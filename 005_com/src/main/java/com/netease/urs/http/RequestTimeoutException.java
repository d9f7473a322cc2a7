package com.netease.urs.http;

public class RequestTimeoutException extends Exception {
	/**
     * Creates an RequestTimeoutException instance.
     */
	RequestTimeoutException() {
		super("");
	}
	
	/**
	 * @param detailMessage the detail message of this RequestTimeoutException.
	 */
	RequestTimeoutException(String detailMessage) {
		super(detailMessage);
	}
}
