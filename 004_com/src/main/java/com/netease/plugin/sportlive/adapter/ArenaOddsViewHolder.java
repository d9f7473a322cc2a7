/*
 * Caches one ArenaOddsAdapter row's views for reuse. companyStubs and companyLayouts are parallel
 * arrays of oddsItemCount slots, and a layout slot stays null until bindCompanies inflates the
 * matching stub.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

class ArenaOddsViewHolder {
    final ArenaOddsAdapter adapter;

    ArenaOddsViewHolder(ArenaOddsAdapter adapter) {
        this.adapter = adapter;
        this.companyLayouts = new LinearLayout[ArenaOddsAdapter.oddsItemCount];
        this.companyStubs = new ViewStub[ArenaOddsAdapter.oddsItemCount];
    }

    LinearLayout matchInfoLayout;

    LinearLayout tableHeaderLayout;

    View noDataView;

    ViewStub[] companyStubs;

    LinearLayout[] companyLayouts;

}
