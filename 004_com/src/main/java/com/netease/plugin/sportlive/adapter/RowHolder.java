/*
 * Caches a data row's container and its six cell views; boundPosition records the group last
 * styled, -1 before first use.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

class RowHolder {
	ViewGroup container;
	final VsRecordAdapter owner;
	TextView[] cells;
	int boundPosition;

	RowHolder(VsRecordAdapter owner) {
		this.owner = owner;
		cells = new TextView[6];
		boundPosition = -1;
	}
}
