/*
 * Holds a row's title TextView and a fixed reference to its owning MatchListAdapter.
 */
package com.netease.caipiao.common.adapter;

import android.widget.TextView;

class ItemHolder {
    final MatchListAdapter owner;
    TextView titleView;
    
    ItemHolder(MatchListAdapter owner) {
        this.owner = owner;
    }
}
