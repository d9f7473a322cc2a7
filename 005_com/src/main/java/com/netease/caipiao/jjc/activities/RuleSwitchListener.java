/*
 * Handles a pick in the rule grid popup. It turns the bet item's current rule code into a popup
 * index. When the picked index differs, it saves chosen matches under the old index, switches the
 * rule on the bet items and restores chosen matches under the new index. It then resets the league
 * and hot-match filters to show everything, refreshes the activity and stores the new index in
 * BetSetting.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

class RuleSwitchListener implements ItemSelectListener {
    final MatchBetActivity activity;

    RuleSwitchListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onItemClick3(GridPopup gridPopup, int index) {
        // Map the current rule code to the popup's item index before comparing.
        int currentIndex = this.activity.betItem.getRuleCode();
        // For betType 2, rule codes sit 10 above popup indexes, so code 12 becomes index 2.
        if (this.activity.betType == 2) {
            currentIndex -= 10;
        } else if (BJDCBetItem.isDCZQ(this.activity.gameEn)) {
            currentIndex = BJDCBetItem.findSelectIndexInBetSeq(currentIndex);
        }
        // When only some rules are shown, an index past the visible choices falls back to 0.
        if (!this.activity.showAllRules && index >= this.activity.visibleRuleChoices.size()) {
            index = 0;
        }
        // Picking the rule already in effect leaves all state untouched.
        if (currentIndex != index) {
            if (this.activity.passBetItem != null) {
                this.activity.saveChosenSnapshot(currentIndex);
            }
            if (this.activity.betType == 1 && index == -1) {
                this.activity.eventTracker.addEvent("guess_one", "猜一场点击次数");
            }
            if ("jczq".equals(this.activity.gameEn) || "jclq".equals(this.activity.gameEn)) {
                // For jczq and jclq, the pass and single items switch together so they stay on the
                // same rule.
                this.activity.passBetItem.switchRule(index);
                this.activity.singleBetItem.switchRule(index);
            } else if (BJDCBetItem.isDCZQ(this.activity.gameEn)) {
                // The popup index is mapped back to a rule code through RULE_CODES_IN_BET.
                this.activity.betItem.switchRule(BJDCBetItem.RULE_CODES_IN_BET[index]);
            } else {
                this.activity.betItem.switchRule(index);
            }
            if (this.activity.passBetItem != null) {
                this.activity.restoreChosenSnapshot(index);
            }
            this.activity.leagueIndexes.clear();
            this.activity.singleLeagueIndexes.clear();
            this.activity.hotMatchOnly = false;
            this.activity.singleHotOnly = false;
            // Every league index is added back, so no league stays filtered out after a switch.
            for (int leagueIndex = 0; leagueIndex < this.activity.leagueNames.size(); leagueIndex++) {
                this.activity.leagueIndexes.add(Integer.valueOf(leagueIndex));
            }
            for (int singleLeagueIndex = 0; singleLeagueIndex < this.activity.singleLeagueNames.size(); singleLeagueIndex++) {
                this.activity.singleLeagueIndexes.add(Integer.valueOf(singleLeagueIndex));
            }
            this.activity.refreshBetState();
            this.activity.updateShakeHint();
            // The popup index is stored, not the rule code.
            BetSetting.getInstance().storeRuleCode(this.activity.betItem.getGameEn(), index);
        }
    }
}
