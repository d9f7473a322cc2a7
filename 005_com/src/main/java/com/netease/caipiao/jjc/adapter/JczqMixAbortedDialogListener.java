/*
 * Asks the adapter's context, cast to Activity, to show dialog 7; it is set on the status badge of
 * aborted matches.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class JczqMixAbortedDialogListener implements View.OnClickListener {
	final JczqMixOrderAdapter adapter;
	
	JczqMixAbortedDialogListener(JczqMixOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(7);
	}
}
