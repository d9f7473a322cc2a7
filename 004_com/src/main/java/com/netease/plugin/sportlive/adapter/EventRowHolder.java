/*
 * Caches one data row's container and its cell views, plus the group whose column weights were
 * last applied.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

class EventRowHolder {
    LiveStatsAdapter owner;
    ViewGroup container;
    TextView[] cells;
    /**
     * Holds a group index, not a list position; -1 forces weights to be applied on the first bind.
     */
    int position = -1;

    EventRowHolder(LiveStatsAdapter owner) {
        this.owner = owner;
        cells = new TextView[7];
    }

}
