/*
 * Resets the betting screen when dynamic bonus data changes for the game being shown, but only if
 * the current rule is listed in getMoreAwardRules. Changes for other games, or a null game code,
 * are ignored. After the reset, rule 0 of kuai3 or kuai2 shows that game's guide again.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.DynamicBonus;

class BettingBonusChangeListener implements DynamicBonus.BonusChangedListener {
    final BettingActivity activity;

    BettingBonusChangeListener(BettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBounsChanged(String gameEn) {
        if (gameEn == null || !gameEn.equals(activity.gameEn))
            return;
        if (activity.getMoreAwardRules().indexOf(activity.betItem.getRuleCode()) < 0)
            return;

        activity.resetBetState();

        if (LotteryType.isKuai3(gameEn) && activity.betItem.getRuleCode() == 0)
            activity.showKuai3Guide();
        else if ("kuai2".equals(gameEn) && activity.betItem.getRuleCode() == 0)
            activity.showKuai2Guide();
    }
}
