/*
 * Click handler for the status label of an aborted match; it asks the adapter's context, which
 * must be an Activity, to show managed dialog 7.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ZqdcAbortedClickListener implements View.OnClickListener {
	final ZqdcOrderDetailAdapter adapter;
	
	ZqdcAbortedClickListener(ZqdcOrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(7);
		
	}
}
