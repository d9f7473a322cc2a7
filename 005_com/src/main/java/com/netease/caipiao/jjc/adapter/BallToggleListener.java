/*
 * Click handler for an SfcBetAdapter ball toggle. It reads the toggle's new checked state and
 * hands it, with its fixed row and ball value, to onBallToggled, which does all the bookkeeping.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

class BallToggleListener implements View.OnClickListener {
	private final int groupIndex;
	private final int ballValue;
	final SfcBetAdapter adapter;

	public BallToggleListener(SfcBetAdapter adapter, int groupIndex, int ballValue) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
		this.ballValue = ballValue;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof ToggleButton) {
			boolean chosen = ((ToggleButton) v).isChecked();
			adapter.onBallToggled((CompoundButton) v, chosen, groupIndex, ballValue);
		}
	}
}
