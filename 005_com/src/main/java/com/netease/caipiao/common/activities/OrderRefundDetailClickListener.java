/*
 * Click handler that opens the order's refund detail address through the UI bus, passing the
 * refund_detail2 string as the page title under the bundle key "title".
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class OrderRefundDetailClickListener implements View.OnClickListener {
	
	OrderRefundDetailClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
        String uri = activity.order.getRefundDetailUrl();
        Bundle b = new Bundle();
        b.putString("title", activity.getResources().getString(R.string.refund_detail2));
        AppState.getInstance().getUiBus().openUri(uri, b);
	}
	
	final OrderDetailActivity activity;

}
