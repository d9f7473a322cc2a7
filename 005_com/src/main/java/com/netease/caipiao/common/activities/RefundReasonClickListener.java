/*
 * Click handler that starts LimitRefundExplainActivity on each click, passing the order's refund
 * reason as the "refundReason" extra for that screen to read.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

class RefundReasonClickListener implements View.OnClickListener {
	
	RefundReasonClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
		Intent explainIntent = new Intent(activity, LimitRefundExplainActivity.class);
		explainIntent.putExtra("refundReason", activity.order.getRefundReason());
		activity.startActivity(explainIntent);
	}
	
	final OrderDetailActivity activity;

}
