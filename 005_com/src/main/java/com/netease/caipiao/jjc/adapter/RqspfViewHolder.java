/*
 * Caches the views of one rqspf bet row; ruleCode records the rule the row was built under, so
 * RqspfBetAdapter reuses it only under that rule.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class RqspfViewHolder {
    ViewGroup matchNameLayout;
    TextView leagueText;
    TextView recommendText;
    TextView concedeText;
    ToggleButton leftToggle;
    ToggleButton rightToggle;
    SportsMatchInfoPanel infoPanel;

    int ruleCode;

    final RqspfBetAdapter adapter;

    RqspfViewHolder(RqspfBetAdapter adapter) {
        this.adapter = adapter;
    }
}
