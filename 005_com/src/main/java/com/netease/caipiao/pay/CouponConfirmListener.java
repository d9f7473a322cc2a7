/*
 * Click handler that asks its NotSuitCouponActivity to load its coupons again; it keeps no state
 * of its own.
 */
package com.netease.caipiao.pay;

import android.view.View;

class CouponConfirmListener implements View.OnClickListener {
	final NotSuitCouponActivity activity;

	CouponConfirmListener(NotSuitCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadCoupons();
	}
}
