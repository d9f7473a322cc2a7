/*
 * Holds a FollowOrder created at construction; there is no setter, so getFollowOrder never returns
 * null.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.order.FollowOrder;

public class FollowOrderResponse extends BaseResponse {
	private FollowOrder followOrder = new FollowOrder();

	public FollowOrderResponse() {
		super(62);
	}

	public FollowOrder getFollowOrder() {
		return followOrder;
	}

	/**
	 * Both 100 and 1 count as success.
	 */
	public boolean isSuccessful() {
		return result == 100
				|| result == 1;
	}
	
}
