package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.szc.adapter.K3GridAdapter;

/** K3 ball grid: picks a rule from the grid, persists the current selection and restores the target rule's. */
class BallRuleChangeListener implements ItemClickListener {

    final K3BetWayPanel host;
    final K3GridAdapter ruleResolver;

    BallRuleChangeListener(K3BetWayPanel host, K3GridAdapter ruleResolver) {
        this.host = host;
        this.ruleResolver = ruleResolver;
    }

    @Override
    public void onItemClick(NumberGridPopup view, int section, int position) {
        // Rule taps are ignored while autoPicked is set, and the dialog reference is then kept.
        if (!host.autoPicked) {
            host.ruleDialog = null;
            int oldRule = host.betItem.getRuleCode();
            int newRule = ruleResolver.getFlatPosition(section, position);
            // Re-picking the current rule is a no-op, so its selection is neither saved nor reset.
            if (oldRule != newRule) {
                host.activity.eventTracker.addEvent("betting_page", host.activity.eventTagBetting[9]);
                // persist the current ball selection for the previous rule before switching
                host.itemChoices.put("" + oldRule, host.betItem.clone());
                host.betItem.switchRule(newRule);
                // restore the saved selection for the target rule, if any
                BetItem restored = host.itemChoices.get("" + newRule);
                // With no saved entry, the target rule keeps whatever switchRule left in betItem.
                if (restored != null) {
                    host.betItem.setBalls(restored.getBalls());
                }
                host.activity.sliderView.collapse(false);
                host.activity.resetBetState();
                host.updateRuleDesc();
                // Stores newRule under this game's code.
                BetSetting.getInstance().storeRuleCode(host.betItem.getGameEn(), newRule);
            }
        }
    }
}
