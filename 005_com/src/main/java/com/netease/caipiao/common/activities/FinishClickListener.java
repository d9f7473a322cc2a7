/*
 * Click handler that finishes the MyHistoryOrderActivity it holds, which closes that screen.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final MyHistoryOrderActivity activity;

	FinishClickListener(MyHistoryOrderActivity myHistoryOrderActivity) {
		activity = myHistoryOrderActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
