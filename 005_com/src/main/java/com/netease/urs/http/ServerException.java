package com.netease.urs.http;

public class ServerException extends Exception {
	public ServerException() {
		super("");
	}
	
	/**
	 * @param detailMessage the detail message of this ServerException.
	 */
	public ServerException(String detailMessage) {
		super(detailMessage);
	}
}
