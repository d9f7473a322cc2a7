/*
 * Caches one change row's three odds views and its update time view for reuse.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class OddsChangeViewHolder {

	TextView oddsFirst;
	TextView oddsSecond;
	TextView oddsThird;
	TextView updateTime;
	
	final OddsChangeAdapter adapter;
	
	OddsChangeViewHolder(OddsChangeAdapter adapter) {
		this.adapter = adapter;
	}
}
