/*
 * Dismiss callback for MyHistoryOrderActivity that deselects the rule title text and its parent
 * view. It then calls rotateArrow on the rule triangle image with true.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.DismissCallback;

class RuleCollapseListener implements DismissCallback {
	final MyHistoryOrderActivity activity;

	RuleCollapseListener(MyHistoryOrderActivity myHistoryOrderActivity) {
		activity = myHistoryOrderActivity;
	}

	@Override
	public void ensureTitleView() {
		View parent = (View) activity.ruleText.getParent();
		parent.setSelected(false);
		activity.ruleText.setSelected(false);
		activity.rotateArrow(activity.findViewById(R.id.img_rule_title_triangle), true);
	}
}
