/*
 * Field holder for one match row: league, team, time and hint texts, three toggles and its
 * MatchInfoPanel, all package-visible for adapters to fill.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

public class MatchViewHolder {
    ViewGroup clickableLayout;
    TextView leagueText;
    TextView leftTeamText;
    TextView rightTeamText;
    TextView timeText;
    TextView hintText;
    TextView recommendText;
    View dividerView;
    TextView chooseOtherText;
    ToggleButton sfLeftToggle;
    ToggleButton sfRightToggle;
    ToggleButton dxfLeftToggle;
    MatchInfoPanel infoPanel;
}
