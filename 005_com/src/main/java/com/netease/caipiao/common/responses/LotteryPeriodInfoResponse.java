/*
 * Period info response that creates its LotteryInfo at construction; with no setter,
 * getLotteryInfo never returns null.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.LotteryInfo;

public class LotteryPeriodInfoResponse extends BaseResponse {

	private LotteryInfo lotteryInfo;
	
	public LotteryPeriodInfoResponse() {
		super(ELotteryPeriodInfoResponse);
		lotteryInfo = new LotteryInfo();
	}
	
	public LotteryInfo getLotteryInfo() {
		return lotteryInfo;
	}

}
