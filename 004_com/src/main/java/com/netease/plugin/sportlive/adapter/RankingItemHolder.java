/*
 * Caches the standings row container whose six child text cells the adapter fills.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.ViewGroup;

class RankingItemHolder {
    final BasketballMatchSectionAdapter adapter;
    ViewGroup itemLayout;

    RankingItemHolder(BasketballMatchSectionAdapter adapter) {
        this.adapter = adapter;
    }
}
