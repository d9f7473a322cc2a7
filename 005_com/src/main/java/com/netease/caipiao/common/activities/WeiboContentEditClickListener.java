/*
 * Click listener that asks WeiboContentEditActivity to show its unbind dialog.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class WeiboContentEditClickListener implements View.OnClickListener {

	final WeiboContentEditActivity	activity;

	WeiboContentEditClickListener(WeiboContentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showUnbindDialog();

	}

}
