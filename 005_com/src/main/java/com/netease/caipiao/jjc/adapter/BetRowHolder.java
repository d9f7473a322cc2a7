/*
 * Holds the views, info panel and rule code of one bet row, with a back reference to its renderer;
 * position starts at -1 until a row is bound.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

class BetRowHolder {
    ViewGroup matchNameLayout;
    TextView leagueText;
    TextView nameText;
    TextView timeText;
    TextView recommendText;
    TextView hintText;
    SportsMatchInfoPanel infoPanel;

    int ruleCode;
    int position;

    final JclqSfcRenderer adapter;

    BetRowHolder(JclqSfcRenderer adapter) {
        this.adapter = adapter;
        position = -1;
    }
}
