/*
 * Handles a pick in the Kuai2 rule grid popup, except while random betting is running. The section
 * and position are mapped to a flat rule code. If that code differs from the current rule, the
 * handler logs an event and stores a copy of the bet item under the old rule's code in the owner's
 * itemChoices map. It then switches rules, restores any saved balls for the new rule, resets the
 * betting UI and stores the new rule for the game. Picking the current rule only clears the dialog
 * reference.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.popup.ItemClickListener;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.szc.adapter.GridCategoryAdapter;

/** Kuai2: switches to the picked rule, saving the previous rule's selection and restoring the new one's. */
class Kuai2RuleChangeListener implements ItemClickListener {

    final Kuai2BetPanel owner;
    final GridCategoryAdapter ruleResolver;

    Kuai2RuleChangeListener(Kuai2BetPanel owner, GridCategoryAdapter ruleResolver) {
        this.owner = owner;
        this.ruleResolver = ruleResolver;
    }

    @Override
    public void onItemClick(NumberGridPopup view, int section, int position) {
        if (!owner.activity.randomBetting) {
            // Cleared before the comparison, so this also happens when the same rule is picked
            // again.
            owner.ruleDialog = null;
            int oldRule = owner.betItem.getRuleCode();
            int newRule = ruleResolver.getFlatPosition(section, position);
            if (oldRule != newRule) {
                owner.activity.eventTracker.addEvent("betting_page", owner.activity.eventTagBetting[9]);
                // save the previous rule's selection before switching
                owner.itemChoices.put("" + oldRule, owner.betItem.clone());
                // Must follow the clone above, or the map would hold the new rule's state under
                // the old code.
                owner.betItem.switchRule(newRule);
                // restore any previously saved selection for the new rule
                BetItem restored = owner.itemChoices.get("" + newRule);
                if (restored != null) {
                    // Only the balls are restored; the rest of the item stays as switchRule left
                    // it.
                    owner.betItem.setBalls(restored.getBalls());
                }
                // The slider may be null here, and the collapse is skipped in that case.
                if (owner.activity.sliderView != null) {
                    owner.activity.sliderView.collapse(false);
                }
                owner.activity.resetBetState();
                owner.updateRuleDesc();
                // Keyed by the game's getGameEn value, so the stored rule is kept per game.
                BetSetting.getInstance().storeRuleCode(owner.betItem.getGameEn(), newRule);
            }
        }
    }
}
