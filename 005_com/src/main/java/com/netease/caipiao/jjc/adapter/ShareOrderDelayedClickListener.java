/*
 * Click handler for a row's delayed-status label: casts the adapter's context to an Activity, so
 * it must be one, and asks it to show managed dialog 6.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ShareOrderDelayedClickListener implements View.OnClickListener {
	final ShareOrderAdapter adapter;

	ShareOrderDelayedClickListener(ShareOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity)adapter.context).showDialog(6);
	}
}
