package com.netease.plugin.sportlive.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the roster header's column titles and no-data text, toggled by visibility.
 */
class PlayerHeaderHolder2 {
    final BasketballMatchSectionAdapter adapter;
    TextView noDataView;
    LinearLayout titleViews;

    PlayerHeaderHolder2(BasketballMatchSectionAdapter adapter) {
        this.adapter = adapter;
    }
}
