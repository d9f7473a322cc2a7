package com.netease.caipiao.common.adapter;

import android.widget.TextView;

/**
 * The views of a date header row of MatchListAdapter.
 */
class MatchDayViewHolder {

    final MatchListAdapter adapter;

    TextView dateView;

    MatchDayViewHolder(MatchListAdapter adapter) {
        this.adapter = adapter;
    }
}
