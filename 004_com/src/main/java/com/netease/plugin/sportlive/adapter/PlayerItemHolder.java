/*
 * Caches a player row's stat cell container and name view so the adapter's reused rows skip
 * lookups.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

class PlayerItemHolder {
    final BasketballMatchSectionAdapter adapter;
    ViewGroup itemViews;
    TextView playerName;

    PlayerItemHolder(BasketballMatchSectionAdapter adapter) {
        this.adapter = adapter;
    }
}
