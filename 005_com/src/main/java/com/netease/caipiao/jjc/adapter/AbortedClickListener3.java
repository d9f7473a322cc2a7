package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Shows dialog 7 for an aborted match; the adapter's context must be an Activity.
 */
class AbortedClickListener3 implements View.OnClickListener {
	final ZqdcOrderDetailAdapter adapter;
	
	AbortedClickListener3(ZqdcOrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(7);
		
	}
}
