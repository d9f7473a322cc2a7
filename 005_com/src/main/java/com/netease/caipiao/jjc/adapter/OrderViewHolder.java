/*
 * Plain holder for one order row's date, stake, toggles, result, container, title and detail panel
 * views, plus the row position and a reference to the owning SxdsBetItemAdapter.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class OrderViewHolder {
	final SxdsBetItemAdapter owner;

	TextView userDate;
	TextView userStake;
	ToggleButton userToggleA;
	ToggleButton userToggleB;
	ToggleButton autoToggleA;
	ToggleButton autoToggleB;
	TextView resultText;
	ViewGroup container;
	TextView title;
	int position;
	JczqInfoPanel detailInfo;

	OrderViewHolder(SxdsBetItemAdapter owner) {
		this.owner = owner;
	}
}
