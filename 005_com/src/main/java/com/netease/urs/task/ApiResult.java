/*
 * Outcome of one task: a code (-1 until parsed, -2 on cancel), a message and the raw response
 * text.
 */
package com.netease.urs.task;

public class ApiResult {
	protected int code = -1;
	protected String message = "";
	protected String content;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
