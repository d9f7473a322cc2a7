/*
 * Click handler that calls updateTitle on its MyHistoryOrderActivity, so a tap re-runs that
 * method.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final MyHistoryOrderActivity activity;

	RefreshClickListener(MyHistoryOrderActivity myHistoryOrderActivity) {
		activity = myHistoryOrderActivity;
	}

	@Override
	public void onClick(View v) {
		activity.updateTitle();
	}
}
