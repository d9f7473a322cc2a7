/*
 * Click handler for the status label of a delayed match; it casts the adapter's context to an
 * Activity and shows managed dialog 6.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ZqdcDelayedClickListener implements View.OnClickListener {
	final ZqdcOrderDetailAdapter adapter;

	ZqdcDelayedClickListener(ZqdcOrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(6);

	}
}
