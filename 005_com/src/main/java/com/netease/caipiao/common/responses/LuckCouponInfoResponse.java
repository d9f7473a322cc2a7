/*
 * Response of type LUCK_COUPON_INFO_BY_USER holding a LuckCouponInfoType that starts as an empty
 * instance and can be replaced whole by the setter.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.responses.json.LuckCouponInfoType;

public class LuckCouponInfoResponse extends BaseResponse {
	LuckCouponInfoType luckCouponInfo;

	public LuckCouponInfoResponse() {
		super(LUCK_COUPON_INFO_BY_USER);
		luckCouponInfo = new LuckCouponInfoType();
	}

	public LuckCouponInfoType getLuckCouponInfo() {
		return luckCouponInfo;
	}

	public void setLuckCouponInfo(LuckCouponInfoType couponInfo) {
		luckCouponInfo = couponInfo;
	}

}
