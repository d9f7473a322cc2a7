/*
 * Click handler that makes the adapter's context, cast to Activity, show managed dialog 8 for a
 * cancelled result cell.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelledMatchListener implements View.OnClickListener {
	final GuessOneOrderAdapter adapter;
	
	CancelledMatchListener(GuessOneOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((Activity)adapter.context).showDialog(8);
	}
}
