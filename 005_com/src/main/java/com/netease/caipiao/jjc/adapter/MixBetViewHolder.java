/*
 * Caches the views of one mixed bet row, built once by MixBetAdapter.getView and kept as the row's
 * tag. ruleCode lets the adapter reuse the row only under the same rule. matchIndex starts at -1
 * until a bind stores the match's index in the bet item.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

class MixBetViewHolder {
    ViewGroup matchNameLayout;
    TextView leagueText;
    TextView recommendText;
    SportsMatchInfoPanel infoPanel;

    LinearLayout sfLayout;
    View sfDivider;
    LinearLayout rfsfLayout;
    View rfsfDivider;
    LinearLayout dxfLayout;
    View dxfDivider;
    LinearLayout sfcLayout;

    ToggleButton sfLeftToggle;
    ToggleButton sfRightToggle;
    ToggleButton rfsfLeftToggle;
    ToggleButton rfsfRightToggle;

    ToggleButton dxfLeftToggle;
    ToggleButton dxfRightToggle;
    TextView sfcChooseText;

    int ruleCode;
    TextView homeTeamText;
    TextView roadTeamText;
    int matchIndex;

    final MixBetAdapter adapter;

    MixBetViewHolder(MixBetAdapter adapter) {
        this.adapter = adapter;
        matchIndex = -1;
    }
}
