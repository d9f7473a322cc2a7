/*
 * Click handler that makes the adapter's context, cast to Activity, show managed dialog 7 for an
 * auto-side status view.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AutoAbortedMatchListener implements View.OnClickListener {
	final GuessOneOrderAdapter adapter;

	AutoAbortedMatchListener(GuessOneOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity)adapter.context).showDialog(7);
	}
}
