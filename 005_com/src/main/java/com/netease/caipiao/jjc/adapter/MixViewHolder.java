/*
 * Plain field holder for the views of one mixed-bet row owned by a JclqMixBetAdapter. It holds the
 * title texts, the odds, concede, score and size sections with their toggles and dividers, an info
 * panel, and the row's group and selected positions.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

class MixViewHolder {
    MixViewHolder(JclqMixBetAdapter adapter) {
    	this.owner = adapter;
        // Starts at -1, below any valid list position, until a caller assigns a selection.
        this.selectedPosition = -1;
    }

    final JclqMixBetAdapter owner;
    int groupPosition;
    int selectedPosition;
    TextView titleView;
    TextView subtitleView;
    LinearLayout oddsLayout;
    ToggleButton winToggle;
    ToggleButton loseToggle;
    SportsMatchInfoPanel state;
    View firstDivider;

    LinearLayout concedeLayout;
    ToggleButton concedeWinToggle;
    ToggleButton concedeLoseToggle;
    View secondDivider;

    LinearLayout scoreLayout;
    TextView scoreTitleView;
    TextView scoreValueView;
    View thirdDivider;
    
    LinearLayout sizeLayout;
    ToggleButton sizeOverToggle;
    ToggleButton sizeUnderToggle;
    
    ViewGroup container;
    TextView infoView;
    
}
