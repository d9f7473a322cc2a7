/*
 * Response holding a public LotteryOrder field, with the type code supplied by the caller.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.order.LotteryOrder;

public class LotteryOrderResponse extends BaseResponse {

	public LotteryOrder lotteryOrder;
	
	public LotteryOrderResponse(int responseType) {
		super(responseType);
	}

}
