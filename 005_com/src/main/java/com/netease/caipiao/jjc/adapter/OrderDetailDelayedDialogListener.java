/*
 * Click handler for the delayed-match badge: it asks the adapter's context, cast to an Activity,
 * to show managed dialog 6.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class OrderDetailDelayedDialogListener implements View.OnClickListener {
	final OrderDetailAdapter adapter;
	OrderDetailDelayedDialogListener(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
     @SuppressWarnings("deprecation")
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(6);
	}
}
