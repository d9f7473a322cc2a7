/*
 * Caches an event row's container, three text columns and no-data text; boundType records the
 * layout key already applied, with -1 meaning none.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class MatchEventRowHolder {
    LinearLayout container;
    TextView[] columns = new TextView[3];
    TextView noDataView;

    int boundType = -1;
}
