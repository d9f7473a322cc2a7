/*
 * Caches the views of one match row, so that getChildView can rebind a recycled row without
 * calling findViewById again; it is stored as the row's tag.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

class LiveScoreViewHolder {
    TextView homeTeamName;
    TextView roadTeamName;
    TextView score;
    TextView leagueName;
    ToggleButton favButton;
    TextView matchTime;
    TextView homeTeamStatus;
    TextView halfPoint;
    View matchStatusLayout;

    View extraTimeLayout;
    TextView extraTimePoint;// 加时赛
    TextView matchStatus;
    TextView matchTimeDot;
    /**
     * Parent of favButton; its taps toggle the button through the adapter.
     */
    View favContainer;
}
