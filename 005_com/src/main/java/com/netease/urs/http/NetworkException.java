package com.netease.urs.http;

public class NetworkException extends Exception {
	public NetworkException() {
		super("");
	}
	
	/**
	 * @param detailMessage the detail message of this NetworkException.
	 */
	public NetworkException(String detailMessage) {
		super(detailMessage);
	}
}
