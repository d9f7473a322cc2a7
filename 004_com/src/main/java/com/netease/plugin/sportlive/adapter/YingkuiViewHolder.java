/*
 * Caches a yingkui row's title, subtitle, and line-by-column grid of cell views.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class YingkuiViewHolder {
    final YingkuiAdapter owner;
    TextView[][] cells;
    TextView titleView;
    TextView subtitleView;

    YingkuiViewHolder(YingkuiAdapter owner) {
        this.owner = owner;
    }
}
