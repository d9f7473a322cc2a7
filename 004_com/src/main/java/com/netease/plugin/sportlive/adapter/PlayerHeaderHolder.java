/*
 * Caches the views of a header row, namely the description, the no-data text, the title cells and
 * the team toggles, so a recycled header skips view lookups.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

class PlayerHeaderHolder {
    LiveStatsAdapter owner;
    TextView descView;
    TextView noDataView;
    ViewGroup titleContainer;
    // 当前权重
    int lastWeightIndex;
    TextView[] titleCells;
    // 球队选择栏
    LinearLayout teamTitleLayout;
    ToggleButton awayTeamButton;
    ToggleButton hostTeamButton;

    PlayerHeaderHolder(LiveStatsAdapter owner) {
        this.owner = owner;
        titleCells = new TextView[7];
        // -1 matches no group, so the first bind always applies column weights.
        lastWeightIndex = -1;
    }
}
