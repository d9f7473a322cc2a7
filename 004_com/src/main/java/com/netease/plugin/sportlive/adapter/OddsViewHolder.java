/*
 * Caches a row's seven odds cells and the company shown; it is stored as the row view's tag.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

import com.netease.plugin.sportlive.type.CompanyWithId;

class OddsViewHolder {
    CompanyWithId companyInfo;
    TextView[] valueViews;

    final LqOddsAdapter owner;
    OddsViewHolder(LqOddsAdapter adapter){
        this.owner = adapter;
    }
}
