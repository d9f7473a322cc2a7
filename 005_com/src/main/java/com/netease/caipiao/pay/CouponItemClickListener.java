/*
 * Handles taps on the coupon list of PayUnitedActivity. The highlighted row opens
 * NotSuitCouponActivity with the game, coupon type, order amount and pending count. Any other row
 * toggles the coupon selection, recomputes the pay amount and folds the list.
 */
package com.netease.caipiao.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.Coupon;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final PayUnitedActivity activity;

	CouponItemClickListener(PayUnitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int notSuitPos = activity.couponAdapter.getHighlightedPosition();
		
		if (position == notSuitPos) {
			Intent intent = new Intent(activity, NotSuitCouponActivity.class);
			intent.putExtra("gameEn", activity.paramsMap.get("gameEn"));
			intent.putExtra("orderType", activity.payParams.getCouponType());
			// Both numbers are passed as strings, built by concatenating with an empty string.
			intent.putExtra("totalMoney", activity.orderAmount+"");
			intent.putExtra("notSuitCount", activity.pendingCount+"");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.activity_down_to_up_anim, R.anim.activity_down_to_up_anim);
		} else {
			int revokePosition = activity.couponAdapter.getSelectedPosition();
			// Tapping the selected row again clears the selection: selectedCoupon becomes null and
			// the position -1, so refreshPayAmount receives null.
			if (position == revokePosition) {
				activity.selectedCoupon = null;
				activity.couponAdapter.setSelectedPosition(-1);
			} else {
				activity.selectedCoupon = (Coupon) activity.couponAdapter.getItem(position);
				activity.couponAdapter.setSelectedPosition(position);
			}
			activity.refreshPayAmount(activity.selectedCoupon);
			activity.toggleCouponList();
		}
	}
}
