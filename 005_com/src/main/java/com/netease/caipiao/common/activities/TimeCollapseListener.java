/*
 * Dismiss callback for MyHistoryOrderActivity that deselects the time title text and its parent
 * view. It then calls rotateArrow on the time triangle image with true.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.DismissCallback;

class TimeCollapseListener implements DismissCallback {
	final MyHistoryOrderActivity activity;

	TimeCollapseListener(MyHistoryOrderActivity myHistoryOrderActivity) {
		activity = myHistoryOrderActivity;
	}
	
	@Override
	public void ensureTitleView() {
		View parent = (View) activity.timeText.getParent();
		parent.setSelected(false);
		activity.timeText.setSelected(false);
		activity.rotateArrow(activity.findViewById(R.id.img_time_title_triangle),
				true);
	}
}
