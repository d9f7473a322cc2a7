/*
 * Click handler that passes the title and message it was built with, unchanged, to the activity's
 * showMessageDialog on every click.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class StringArgClickListener implements View.OnClickListener {
	
	StringArgClickListener(OrderDetailActivity own, String title, String message) {
		this.activity = own;
		this.firstArg = title;
		this.secondArg = message;
	}

	@Override
	public void onClick(View v) {
		activity.showMessageDialog(firstArg, secondArg);
	}
	
	final OrderDetailActivity activity;
	final String firstArg;
	final String secondArg;

}
