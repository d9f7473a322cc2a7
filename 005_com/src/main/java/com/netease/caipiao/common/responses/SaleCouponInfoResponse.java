/*
 * Response of type RESPONSE_SALE_COUPON_INFO whose SaleCouponInfoType starts as an empty instance
 * and can be replaced whole through the setter.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.responses.json.SaleCouponInfoType;

public class SaleCouponInfoResponse extends BaseResponse {

	SaleCouponInfoType saleCouponInfo;

	public SaleCouponInfoResponse() {
		super(RESPONSE_SALE_COUPON_INFO);
		saleCouponInfo = new SaleCouponInfoType();
	}

	public SaleCouponInfoType getSaleCouponInfo() {
		return saleCouponInfo;
	}

	public void setSaleCouponInfo(SaleCouponInfoType couponInfo) {
		saleCouponInfo = couponInfo;
	}
}
