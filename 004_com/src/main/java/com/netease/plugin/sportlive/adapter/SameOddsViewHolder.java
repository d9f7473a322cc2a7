/*
 * Caches the title views and odds rows of one same_odds_table view, filled by
 * SameOddsAdapter.bindViews and kept as the view's tag for reuse.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SameOddsViewHolder {
	final SameOddsAdapter adapter;
	LinearLayout titleRow;
	TextView titleView;
	LinearLayout beginItem1;
	LinearLayout item2Row2;
	LinearLayout item2Row3;
	LinearLayout item2Row4;
	LinearLayout item3Row2;
	LinearLayout item3Row3;
	LinearLayout item3Row4;

	SameOddsViewHolder(SameOddsAdapter adapter) {
		this.adapter = adapter;
	}
}
