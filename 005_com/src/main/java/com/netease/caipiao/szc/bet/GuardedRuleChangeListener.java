/*
 * Handles a pick in the rule grid popup of a KlpkBetWay page, and does nothing while random
 * betting is on. When the grid's flat position differs from the current rule code, it saves a
 * clone of the current bet under the old code and switches the rule. It then restores any balls
 * saved under the new code, collapses the slider, resets the bet state, refreshes the rule text
 * and stores the new code in BetSetting.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.szc.adapter.KlpkGridAdapter;

class GuardedRuleChangeListener implements ItemClickListener {
    final KlpkBetWay page;
    final KlpkGridAdapter ruleResolver;

    GuardedRuleChangeListener(KlpkBetWay klpkBetWay, KlpkGridAdapter gridAdapter) {
        page = klpkBetWay;
        ruleResolver = gridAdapter;
    }

    @Override
    public void onItemClick(NumberGridPopup popup, int row, int column) {
        if (!page.activity.randomBetting) {
            page.rulePicker = null;
            int ruleCode = page.betItem.getRuleCode();
            int newRuleCode = ruleResolver.getFlatPosition(row, column);
            if (ruleCode != newRuleCode) {
                page.activity.eventTracker.addEvent("betting_page", page.activity.eventTagBetting[9]);
                // itemChoices is keyed by the rule code as a string, so rule 2 is stored under
                // "2". Switching back later finds the saved balls.
                page.itemChoices.put(ruleCode + "", page.betItem.clone());
                page.betItem.switchRule(newRuleCode);
                BetItem item = page.itemChoices.get(newRuleCode + "");
                if (item != null)
                    page.betItem.setBalls(item.getBalls());
                if (page.activity.sliderView != null)
                    page.activity.sliderView.collapse(false);
                page.activity.resetBetState();
                page.updateRuleDesc();

                BetSetting.getInstance().storeRuleCode(page.betItem.getGameEn(), newRuleCode);
            }
        }
    }
}
