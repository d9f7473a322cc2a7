/*
 * Checked exception for network failures in the weibo code; each constructor passes its message
 * and cause to Exception, and the no-argument form uses an empty message.
 */
package com.netease.caipiao.weibo.exception;

public class WeiboNetworkException extends Exception {

	public WeiboNetworkException() {
		super("");
	}

	public WeiboNetworkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WeiboNetworkException(String detailMessage) {
		super(detailMessage);
	}

	public WeiboNetworkException(Throwable throwable) {
		super(throwable);
	}

	private static final long serialVersionUID = 4559298332363979889L;

}
