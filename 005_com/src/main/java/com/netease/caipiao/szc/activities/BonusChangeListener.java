/*
 * Recomputes SmartFollowBetActivity.profitRange from the activity's betItems through
 * SmartFollowCalculator.getBonusRange whenever a DynamicBonus change is reported for the
 * activity's own game.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.types.bet.DynamicBonus;

class BonusChangeListener implements DynamicBonus.BonusChangedListener {
    
    final SmartFollowBetActivity activity;
    
    BonusChangeListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBounsChanged(String game) {
        // A null game name, or a change for another game, leaves profitRange untouched.
        if (game == null || !game.equals(activity.gameEn)) {
            return;
        }
        activity.profitRange = SmartFollowCalculator.getBonusRange(activity.betItems, game);
    }

}
