/*
 * Holds a group header's date view and is stored as that header's tag, so the view can be rebound
 * without another lookup.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class ExpandableDateHeaderHolder {
    final LiveScoreExpandableAdapter adapter;

    ExpandableDateHeaderHolder(LiveScoreExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    TextView dateText;
}
