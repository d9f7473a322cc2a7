package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

/**
 * Switches the bet rule only when the picked item differs from the current rule. It then resets
 * both league filters to all leagues.
 */
class RuleSwitchListener implements ItemSelectListener {
    final MatchBetActivity activity;

    RuleSwitchListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onItemClick3(GridPopup gridPopup, int i) {
        // Map the current rule code to the popup's item index before comparing.
        int findSelectIndexInBetSeq = this.activity.betItem.getRuleCode();
        if (this.activity.betType == 2) {
            // In mode 2, rule codes are offset by 10 from item indexes; for example, code 12 is
            // item 2.
            findSelectIndexInBetSeq -= 10;
        } else if (BJDCBetItem.isDCZQ(this.activity.gameEn)) {
            findSelectIndexInBetSeq = BJDCBetItem.findSelectIndexInBetSeq(findSelectIndexInBetSeq);
        }
        // Without showAllRules, an index beyond the visible rule names falls back to item 0.
        if (!this.activity.showAllRules && i >= this.activity.visibleRuleChoices.size()) {
            i = 0;
        }
        if (findSelectIndexInBetSeq != i) {
            if (this.activity.passBetItem != null) {
                // The old rule's selection is saved before the switch and restored for the new
                // rule afterwards.
                this.activity.saveChosenSnapshot(findSelectIndexInBetSeq);
            }
            // The guess-one event is counted only for index -1 in mode 1.
            if (this.activity.betType == 1 && i == -1) {
                this.activity.eventTracker.addEvent("guess_one", "猜一场点击次数");
            }
            if ("jczq".equals(this.activity.gameEn) || "jclq".equals(this.activity.gameEn)) {
                this.activity.passBetItem.switchRule(i);
                this.activity.singleBetItem.switchRule(i);
            } else if (BJDCBetItem.isDCZQ(this.activity.gameEn)) {
                // For DCZQ, the item index is mapped back to a rule code through
                // RULE_CODES_IN_BET.
                this.activity.betItem.switchRule(BJDCBetItem.RULE_CODES_IN_BET[i]);
            } else {
                this.activity.betItem.switchRule(i);
            }
            if (this.activity.passBetItem != null) {
                this.activity.restoreChosenSnapshot(i);
            }
            this.activity.leagueIndexes.clear();
            this.activity.singleLeagueIndexes.clear();
            this.activity.hotMatchOnly = false;
            this.activity.singleHotOnly = false;
            // Every league index is selected again, so after a switch no league is filtered out.
            for (int i2 = 0; i2 < this.activity.leagueNames.size(); i2++) {
                this.activity.leagueIndexes.add(Integer.valueOf(i2));
            }
            for (int i3 = 0; i3 < this.activity.singleLeagueNames.size(); i3++) {
                this.activity.singleLeagueIndexes.add(Integer.valueOf(i3));
            }
            this.activity.refreshBetState();
            this.activity.updateShakeHint();
            // The item index, not the rule code, is stored as this game's rule.
            BetSetting.getInstance().storeRuleCode(this.activity.betItem.getGameEn(), i);
        }
    }
}
