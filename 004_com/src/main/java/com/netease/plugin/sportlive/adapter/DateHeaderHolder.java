/*
 * Caches the date TextView of a group header row, so that a recycled header view does not need
 * another lookup.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class DateHeaderHolder {
    final LiveScoreAdapter adapter;
    TextView dateView;

    DateHeaderHolder(LiveScoreAdapter a) {
        adapter = a;
    }

}
