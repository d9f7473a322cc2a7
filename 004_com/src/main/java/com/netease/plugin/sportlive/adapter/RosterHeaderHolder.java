/*
 * Caches the roster header's column title row and no-data message, which the adapter toggles by
 * data availability.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class RosterHeaderHolder {
    final BasketballMatchSectionAdapter adapter;
    TextView noDataView;
    LinearLayout titleViews;

    RosterHeaderHolder(BasketballMatchSectionAdapter adapter) {
        this.adapter = adapter;
    }
}
