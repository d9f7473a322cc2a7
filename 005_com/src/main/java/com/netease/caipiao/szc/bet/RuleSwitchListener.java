/*
 * Handles a pick in the rule grid popup of a KlcBetPanel. A flat index different from the current
 * rule code saves a clone of the current bet under the old code, switches the rule and points the
 * history panel at it. It then restores balls saved under the new code, resets the bet state,
 * stores the code in BetSetting and collapses the slider. Picking the current rule does nothing.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

class RuleSwitchListener implements ItemClickListener {
    final KlcBetPanel owner;
    final CategoryGridAdapter adapter;

    RuleSwitchListener(KlcBetPanel panel, CategoryGridAdapter gridAdapter) {
        owner = panel;
        adapter = gridAdapter;
    }

    @Override
    public void onItemClick(NumberGridPopup popup, int row, int column) {
        int ruleCode = owner.betItem.getRuleCode();
        int newRuleCode = adapter.getFlatIndex(row, column);
        if (ruleCode != newRuleCode) {
            owner.activity.eventTracker.addEvent("betting_page", owner.activity.eventTagBetting[9]);
            // itemChoices is keyed by the rule code as a string, so returning to a rule restores
            // the balls it last held.
            owner.itemChoices.put(ruleCode + "", owner.betItem.clone());
            owner.betItem.switchRule(newRuleCode);
            owner.activity.historyPanel.setRule(newRuleCode);
            BetItem item = owner.itemChoices.get(newRuleCode + "");
            if (item != null)
                owner.betItem.setBalls(item.getBalls());
            owner.activity.resetBetState();
            owner.updateRuleDesc();

            BetSetting.getInstance().storeRuleCode(owner.betItem.getGameEn(),
                    newRuleCode);
            owner.activity.sliderView.collapse(true);
            // In D11 mode the trend chart reloads, and if the period has not expired the period is
            // refreshed with true, or with false for kl8. KLC games only reload the chart.
            if (owner.activity.isD11Mode()) {
                owner.activity.loadTrendChart();
                if (!owner.activity.isPeriodExpired()) {
                    if (!"kl8".equals(owner.gameCode)) {
                        owner.activity.refreshPeriod(true);
                    } else {
                        owner.activity.refreshPeriod(false);
                    }
                }
            } else if (LotteryType.isKLC(owner.gameCode)) {
                owner.activity.loadTrendChart();
            }
        }
    }
}
