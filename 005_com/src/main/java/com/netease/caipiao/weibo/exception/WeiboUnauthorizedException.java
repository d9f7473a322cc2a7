/*
 * WeiboException subclass for authorization failures. Each constructor except the no-argument one
 * sets statusCode to 401 after the superclass constructor runs, so any status passed in is
 * replaced. The no-argument form only supplies a fixed message.
 */
package com.netease.caipiao.weibo.exception;

public class WeiboUnauthorizedException extends WeiboException {

	public WeiboUnauthorizedException() {
		super("weibo is not authorized!");
	}

	public WeiboUnauthorizedException(Exception cause) {
		super(cause);
		this.statusCode = 401;
	}

	public WeiboUnauthorizedException(String msg, Exception cause, int statusCode) {
		super(msg, cause, statusCode);
		this.statusCode = 401;
	}

	public WeiboUnauthorizedException(String msg, Exception cause) {
		super(msg, cause);
		this.statusCode = 401;
	}

	public WeiboUnauthorizedException(String msg, int statusCode) {
		super(msg, statusCode);
		this.statusCode = 401;
	}

	public WeiboUnauthorizedException(String msg) {
		super(msg);
		this.statusCode = 401;
	}

	private static final long serialVersionUID = 3064070929975908927L;

}
