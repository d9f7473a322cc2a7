/*
 * When the popup is dismissed, deselects the rule button and runs the triangle's 180-to-0 degree
 * rotation.
 */
package com.netease.caipiao.szc.trendchart;

import com.netease.caipiao.common.popup.DismissCallback;

class ResetCallback implements DismissCallback {
	final BallTrendChart owner;

	ResetCallback(BallTrendChart owner) {
		this.owner = owner;
	}

	@Override
	public void ensureTitleView() {
		owner.views.ruleButton.setSelected(false);
		owner.rotateTriangle(true);
	}
}
