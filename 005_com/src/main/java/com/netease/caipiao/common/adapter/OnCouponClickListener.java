/*
 * Callback for coupon taps; CouponAdapter passes -1 as the position.
 */
package com.netease.caipiao.common.adapter;

import com.netease.caipiao.common.types.Coupon;

public interface OnCouponClickListener{
	public void onCouponClick(int position,Coupon coupon);
}
