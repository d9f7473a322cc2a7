/*
 * Click handler that makes the adapter's context, cast to Activity, show managed dialog 6 for an
 * auto-side status view.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AutoDelayedMatchListener implements View.OnClickListener {
	final GuessOneOrderAdapter adapter;

	AutoDelayedMatchListener(GuessOneOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity)adapter.context).showDialog(6);
	}
}
