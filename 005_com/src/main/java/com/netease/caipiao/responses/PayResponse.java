/*
 * Result of a pay request, adding nothing to the base; success means result 100.
 */
package com.netease.caipiao.responses;

public class PayResponse extends LotteryResponse {

	public PayResponse() {
		super(LotteryResponse.EPayResponse);
	}
	
	

}
