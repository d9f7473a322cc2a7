package com.netease.caipiao.responses;

/**
 * Carries only the type code and base result fields.
 */
public class ActivateEpayResponse extends LotteryResponse {

	public ActivateEpayResponse() {
		super(LotteryResponse.EActiveEPayResponse);
	}
	

}
