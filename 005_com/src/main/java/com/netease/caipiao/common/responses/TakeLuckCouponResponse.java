/*
 * Response of type GET_LUCK_COUPON holding a TakeLuckCouponType that starts as an empty instance
 * and can be replaced whole through the setter.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.responses.json.TakeLuckCouponType;

public class TakeLuckCouponResponse extends BaseResponse {
	TakeLuckCouponType takeLuckCoupon;

	public TakeLuckCouponResponse() {
		super(GET_LUCK_COUPON);
		takeLuckCoupon = new TakeLuckCouponType();
	}

	public TakeLuckCouponType getTakeLuckCoupon() {
		return takeLuckCoupon;
	}

	public void setTakeLuckCoupon(TakeLuckCouponType takeLuckCoupon) {
		this.takeLuckCoupon = takeLuckCoupon;
	}

}
