package com.netease.caipiao.responses;

/**
 * Carries the base result fields and the wallet session id (sid) that the reply names.
 */
public class ActivateEpayResponse extends LotteryResponse {

	private String sid;

	public ActivateEpayResponse() {
		super(LotteryResponse.EActiveEPayResponse);
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
