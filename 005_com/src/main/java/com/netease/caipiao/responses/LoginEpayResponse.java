/*
 * Carries the epay session id of a login reply, null until setEpaySessionId is called; success
 * follows the base rule, result 100.
 */
package com.netease.caipiao.responses;

public class LoginEpayResponse extends LotteryResponse {

	public LoginEpayResponse() {
		super(LotteryResponse.ELoginEPayResponse);
	}

	private String epaySessionId;

	public String getEpaySessionId() {
		return epaySessionId;
	}

	public void setEpaySessionId(String epaySessionId) {
		this.epaySessionId = epaySessionId;
	}

}
