/*
 * Caches the lineup header's team-name views and its no-data text.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.TextView;

class LineupHeaderHolder {
    TextView hostView;
    TextView guestView;
    View teamNamesView;
    TextView noDataView;
}
