/*
 * Caches one row's three text views as its tag, so recycled rows skip the view lookups.
 */
package com.netease.caipiao.common.activities;

import android.widget.TextView;

class StakeNumberRowHolder {

	TextView numbersView;
	TextView betwayView;
	TextView timesView;

	final StakeNumberAdapter adapter;

	StakeNumberRowHolder(StakeNumberAdapter adapter) {
		this.adapter = adapter;
	}
}
