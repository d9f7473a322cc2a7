/*
 * Holds one eight-button row's views and the rule code it was bound under, which ZjqBetItemAdapter
 * compares to decide reuse. ballButtons stays null until the adapter allocates it when it inflates
 * a row.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class ZjqViewHolder {
    final ZjqBetItemAdapter owner;
    int ruleCode;
    TextView leagueView;
    TextView homeTeamView;
    TextView roadTeamView;
    TextView hintView;

    ToggleButton[] ballButtons;

    ViewGroup matchNameLayout;

    JczqInfoPanel infoPanel;


    ZjqViewHolder(ZjqBetItemAdapter owner) {
        this.owner = owner;
    }
}
