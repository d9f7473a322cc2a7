/*
 * Asks the adapter's context, cast to Activity, to show dialog 6; it is set on the status badge of
 * delayed matches.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class JczqMixDelayedDialogListener implements View.OnClickListener {
	final JczqMixOrderAdapter adapter;
	
	JczqMixDelayedDialogListener(JczqMixOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity) adapter.context).showDialog(6);
	}
}
