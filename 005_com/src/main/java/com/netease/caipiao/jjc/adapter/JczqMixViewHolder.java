/*
 * Caches the views of one mixed-play row so rebinding skips findViewById; ruleCode is compared by
 * isItemHeader before the row is reused.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

class JczqMixViewHolder{
    final JczqMixItemAdapter owner;
    ViewGroup matchNameTimeLayout;
    TextView matchLeagueView;
    int ruleCode;

    TextView homeTeamView;
    TextView roadTeamView;

    LinearLayout normalSfLayout;
    ToggleButton winButton;
    ToggleButton drawButton;
    ToggleButton loseButton;

    LinearLayout rfSfLayout;
    ToggleButton winRfButton;
    ToggleButton drawRfButton;
    ToggleButton loseRfButton;

    TextView normalSfTag;
    TextView rfSfTag;

    View notsaleSpfView;
    View notsaleRqspfView;
    View singleTagView;

    TextView recommendView;
    TextView chooseOtherView;

    JczqInfoPanel infoPanel;
    int matchIndex;

    JczqMixViewHolder(JczqMixItemAdapter owner) {
        this.owner = owner;
        // Stays -1 until getView stores betItem.indexOfMatch for the bound match.
        matchIndex = -1;
    }
}
