/*
 * Per-row view cache for the odds list; oddsType records which table layout the cells came from.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

import com.netease.plugin.sportlive.type.CompanyWithId;

class OddsRowHolder {
    final OddsAdapter owner;
    int oddsType;
    TextView[] cells;
    CompanyWithId company;

    OddsRowHolder(OddsAdapter owner) {
        this.owner = owner;
    }
}
