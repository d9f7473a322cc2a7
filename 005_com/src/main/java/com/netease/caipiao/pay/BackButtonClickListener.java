/*
 * Click handler for the back button of PayUnitedActivity. It closes the screen only when the
 * screen was not opened from the guide and the pay button is enabled; otherwise it shows a toast
 * and stays.
 */
package com.netease.caipiao.pay;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.ToastUtils;

class BackButtonClickListener implements View.OnClickListener {
	final PayUnitedActivity activity;

	BackButtonClickListener(PayUnitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.fromGuide || !activity.payButton.isEnabled()) {
			ToastUtils.showToastRes(activity, R.string.paying_cannot_back);
		} else {
			activity.finish();
		}
	}
}
