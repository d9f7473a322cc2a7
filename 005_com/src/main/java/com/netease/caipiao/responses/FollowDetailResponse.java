/*
 * Holds the detail of a follow order, starting from an empty FollowOrder.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.order.FollowOrder;

public class FollowDetailResponse extends LotteryResponse {
	private FollowOrder order = new FollowOrder();

	public FollowDetailResponse() {
		super(LotteryResponse.EFollowOrderDetailResponse);
	}

	public FollowOrder getOrder() {
		return order;
	}

	public void setOrder(FollowOrder order) {
		this.order = order;
	}

	@Override
	public boolean isSuccessful() {
		// Accepts both the base STATUS_SUCCESS (100) and 1, so a fresh instance already counts as
		// successful.
		return result == 100 || result == 1;
	}

}
