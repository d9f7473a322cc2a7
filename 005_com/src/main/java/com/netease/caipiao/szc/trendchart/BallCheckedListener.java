/*
 * Reads the ball index from the toggled button's Integer tag, then has the chart dialog save the
 * cold/hot order for that ball and refresh its selection.
 */
package com.netease.caipiao.szc.trendchart;

import android.widget.CompoundButton;

class BallCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final BallTrendChart owner;

	BallCheckedListener(BallTrendChart owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		int ballIndex = (Integer) compoundButton.getTag();
		owner.activity.chartDialog.saveColdHotOrder(ballIndex);
		owner.activity.chartDialog.refreshSelection();
	}
}
