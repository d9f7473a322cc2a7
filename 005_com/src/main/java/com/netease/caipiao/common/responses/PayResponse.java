/*
 * Pay response with a public order id and two flags, success and needRedirect, both starting
 * false.
 */
package com.netease.caipiao.common.responses;

public class PayResponse extends BaseResponse {
	public String orderId;
	public boolean success = false;

	public boolean needRedirect = false;

	public PayResponse() {
		super(EPayResponse);
	}

	
}
