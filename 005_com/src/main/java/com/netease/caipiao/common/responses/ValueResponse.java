/*
 * Wraps a single string value that stays null until setValue is called.
 */
package com.netease.caipiao.common.responses;

public class ValueResponse extends BaseResponse {

	private String value;
	
	public ValueResponse() {
		super(5);
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
}
