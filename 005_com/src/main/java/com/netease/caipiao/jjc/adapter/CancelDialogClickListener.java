/*
 * Click handler for the result cell of a cancelled match; it asks the adapter's context, which
 * must be an Activity, to show managed dialog 8.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final ZqdcOrderDetailAdapter adapter;

	CancelDialogClickListener(ZqdcOrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(8);

	}
}
