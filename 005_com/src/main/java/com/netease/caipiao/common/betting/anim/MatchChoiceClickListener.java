/*
 * Click handler for one of a match's three result buttons. It gives the item this option as its
 * choice for the match, then rebinds the button row so the checked states follow the new choice.
 */
package com.netease.caipiao.common.betting.anim;

import android.view.View;

import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

class MatchChoiceClickListener implements View.OnClickListener {
    final NewUserJczqAide aide;
    final int optionIndex;
    final SportsBetItem chosenItem;
    final MatchInfo matchInfo;
    final View optionView;

    MatchChoiceClickListener(NewUserJczqAide aide, int optionIndex, SportsBetItem item, MatchInfo matchInfo, View vs) {
        this.aide = aide;
        this.optionIndex = optionIndex;
        this.chosenItem = item;
        this.matchInfo = matchInfo;
        this.optionView = vs;
    }

    @Override
    public void onClick(View v) {
        // The list holds only this option index, so the item gets a single choice for this match.
        ArrayList<Integer> groups = new ArrayList<Integer>();
        groups.add(optionIndex);
        chosenItem.setChosen(matchInfo, groups);

        aide.bindChoices(chosenItem, matchInfo, optionView);
    }
}
