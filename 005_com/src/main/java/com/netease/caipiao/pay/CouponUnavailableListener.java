/*
 * Coupon click handler for NotSuitCouponActivity that ignores the position and coupon it is given.
 * It only shows a long toast saying the coupon cannot be used for this order.
 */
package com.netease.caipiao.pay;

import android.widget.Toast;

import com.netease.caipiao.common.adapter.OnCouponClickListener;
import com.netease.caipiao.common.types.Coupon;

class CouponUnavailableListener implements OnCouponClickListener {
	final NotSuitCouponActivity activity;

	CouponUnavailableListener(NotSuitCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCouponClick(int position, Coupon coupon) {
		Toast.makeText(activity, "本订单不可用，请查看红包适用范围", Toast.LENGTH_LONG).show();	
	}
}
