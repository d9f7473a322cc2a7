/*
 * Click handler that finishes the NotSuitCouponActivity it was built with, closing that screen.
 */
package com.netease.caipiao.pay;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final NotSuitCouponActivity activity;

	CloseActivityListener(NotSuitCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
