/*
 * Caches a ranking item's description, empty text and grid, plus the rank type the grid was built
 * for.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class RankingViewHolder{
    TextView descView;
    TextView emptyView;
    LinearLayout columnsLayout;
    int type;

    final RankingAdapter ranking;

    RankingViewHolder(RankingAdapter rankingAdapter) {
        this.ranking = rankingAdapter;
    }
}
