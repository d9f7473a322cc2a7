package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Shows dialog 6 for a delayed match; the adapter's context must be an Activity.
 */
class DelayedClickListener3 implements View.OnClickListener {
	final ZqdcOrderDetailAdapter adapter;

	DelayedClickListener3(ZqdcOrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(6);

	}
}
