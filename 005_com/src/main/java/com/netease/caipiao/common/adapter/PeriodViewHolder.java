/*
 * Caches the period and time text views of one period row, with its owning adapter.
 */
package com.netease.caipiao.common.adapter;

import android.widget.TextView;

public class PeriodViewHolder {

	TextView periodView;

	TextView timeView;
	
	final PeriodInfoAdapter adapter;

	public PeriodViewHolder(PeriodInfoAdapter adapter) {
		this.adapter = adapter;
	}

}
