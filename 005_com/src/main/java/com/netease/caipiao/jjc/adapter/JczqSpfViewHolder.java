/*
 * Caches the looked-up views of one three-button row plus the rule code it was bound under, which
 * isItemHeader checks before the row is reused.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class JczqSpfViewHolder {
    final JczqSpfItemAdapter owner;
    ViewGroup matchNameTimeLayout;
    TextView matchLeagueView;
    TextView homeTeamView;
    TextView roadTeamView;
    TextView recommendView;

    ToggleButton leftButton;
    ToggleButton middleButton;
    ToggleButton rightButton;
    TextView concedeView;
    JczqInfoPanel infoPanel;
    int ruleCode;

    JczqSpfViewHolder(JczqSpfItemAdapter owner) {
        this.owner = owner;
    }
}
