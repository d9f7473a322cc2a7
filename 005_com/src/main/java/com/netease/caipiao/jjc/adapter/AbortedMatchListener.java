/*
 * Click handler that makes the adapter's context, cast to Activity, show managed dialog 7 for a
 * user-side status view.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AbortedMatchListener implements View.OnClickListener {
	final GuessOneOrderAdapter adapter;

	AbortedMatchListener(GuessOneOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity)adapter.context).showDialog(7);
	}
}
