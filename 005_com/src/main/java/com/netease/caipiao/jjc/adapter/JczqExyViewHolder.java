/*
 * Caches the views looked up once for a two-button row, plus the rule code that isItemHeader
 * compares before reusing it.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class JczqExyViewHolder{
    final JczqExyItemAdapter owner;
    ViewGroup matchNameTimeLayout;
    TextView matchLeagueView;
    TextView recommendView;

    ToggleButton leftButton;
    ToggleButton rightButton;
    JczqInfoPanel infoPanel;
    int ruleCode;

    JczqExyViewHolder(JczqExyItemAdapter owner) {
        this.owner = owner;
    }
}
