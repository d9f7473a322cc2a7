/*
 * Click handler that shows the activity's message dialog with the title and message fixed when
 * this listener was built; both strings are passed on unchanged.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class StringArgAltClickListener implements View.OnClickListener {
	
	StringArgAltClickListener(OrderDetailActivity own, String title, String message) {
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
