/*
 * Holds the views of one three-choice row and the rule code it was last bound under, which
 * SfggBetItemAdapter compares to decide whether the row can be reused.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class SfggViewHolder {
	final SfggBetItemAdapter owner;
	int ruleCode;
	TextView leagueView;
	TextView hintView;

	ToggleButton leftButton;
	ToggleButton middleButton;
	ToggleButton rightButton;

	ViewGroup matchNameLayout;

	SingleInfoPanel infoPanel;


	SfggViewHolder(SfggBetItemAdapter owner) {
		this.owner = owner;
	}
}
