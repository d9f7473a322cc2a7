/*
 * Caches the standings header's description, column title row, home-or-away record label and
 * no-data message for the adapter's reused headers.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class RankingHeaderHolder {
    TextView headerDesc;
    LinearLayout titleViews;
    final BasketballMatchSectionAdapter adapter;
    TextView records;
    TextView noDataView;

    RankingHeaderHolder(BasketballMatchSectionAdapter adapter) {
        this.adapter = adapter;
    }
}
