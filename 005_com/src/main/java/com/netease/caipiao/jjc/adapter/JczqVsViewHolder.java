/*
 * Caches one score-detail row's views, the rule code checked by isItemHeader and the match index,
 * which is -1 until getView sets it.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

class JczqVsViewHolder{
    final JczqVsItemAdapter owner;

    ViewGroup matchNameTimeLayout;

    TextView matchLeagueView;
    TextView homeTeamView;
    TextView roadTeamView;
    TextView scoreDetailView;

    JczqInfoPanel infoPanel;
    int ruleCode;

    int matchIndex;
    TextView recommendView;

    JczqVsViewHolder(JczqVsItemAdapter owner) {
        this.owner = owner;
        matchIndex = -1;
    }
}
