/*
 * Opens dialog 8 on the adapter's context, which must be an Activity; it is set on cancelled
 * result cells.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final JczqMixOrderAdapter adapter;
	
	CancelDialogListener(JczqMixOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(8);
	}

}
