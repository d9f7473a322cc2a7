/*
 * Handles a pick in the Feiyu rule popup. It turns section and position into a flat rule code and
 * acts only if that code changed. It saves a copy of the current bet item under the old code and
 * switches rule. It then restores any balls saved for the new code and refreshes bet state, rule
 * text, the stored rule and the trend chart. itemChoices is keyed by the rule code as a string.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;

class FeiyuRuleSelectListener implements ItemClickListener {

    final FeiyuBetPanel panel;

    final CategoryGridAdapter adapter;

    FeiyuRuleSelectListener(FeiyuBetPanel panel, CategoryGridAdapter adapter) {
        this.panel = panel;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(NumberGridPopup popupWindow, int section, int position) {
        int oldRuleCode = panel.betItem.getRuleCode();
        // Flattening is the inverse of the section split in FeiyuBetPanel.showRulePopup.
        int ruleCode = adapter.getFlatIndex(section, position);

        // Re-picking the current rule does nothing, so the current selections stay.
        if (oldRuleCode != ruleCode) {
            panel.activity.eventTracker.addEvent("betting_page", panel.activity.eventTagBetting[9]);
            // store balls
            panel.itemChoices.put(oldRuleCode + "",
                    panel.betItem.clone());
            // The clone is stored before switchRule, so the snapshot holds the old rule's balls.
            panel.betItem.switchRule(ruleCode);
            panel.activity.historyPanel.setRule(ruleCode);
            // Only the saved balls are copied back; the item keeps the new rule.
            BetItem newBetItem = panel.itemChoices.get(ruleCode + "");
            if (newBetItem != null) {
                panel.betItem.setBalls(newBetItem.getBalls());
            }
            panel.activity.resetBetState();
            panel.updateRuleDesc();
            BetSetting.getInstance().storeRuleCode(panel.betItem.getGameEn(), ruleCode);
            panel.activity.sliderView.collapse(true);
            // In D11 mode the trend chart loads and, unless the period has expired, the period is
            // refreshed with false for kl8 and true for every other game.
            if (panel.activity.isD11Mode()) {
                panel.activity.loadTrendChart();
                if (!panel.activity.isPeriodExpired()) {
                    if (!"kl8".equals(panel.gameCode)) {
                        panel.activity.refreshPeriod(true);
                    } else {
                        panel.activity.refreshPeriod(false);
                    }
                }
            } else {
                panel.activity.loadTrendChart();
            }
        }
    }

}
