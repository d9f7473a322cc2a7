/*
 * Handles clicks on a row's aborted-status label by casting the adapter's context to an Activity
 * and showing managed dialog 7.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AbortedStatusListener implements View.OnClickListener {
	final JclqDxfOrderAdapter adapter;
	AbortedStatusListener(JclqDxfOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		((Activity)adapter.context).showDialog(7);
	}
}
