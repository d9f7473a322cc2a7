/*
 * Holds a rank group header's date view and is stored as the header's tag for reuse.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class RankGroupHolder {

	final RankExpandableAdapter adapter;
	TextView dateView;

	RankGroupHolder(RankExpandableAdapter adapter2) {
		this.adapter = adapter2;
	}
}
