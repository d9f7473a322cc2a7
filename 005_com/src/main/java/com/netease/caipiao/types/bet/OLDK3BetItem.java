/*
 * K3 bet item for game code oldkuai3; it loads the configured rule for that code, switches to it
 * and only then resets the bonus info.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.context.AppContext;

public class OLDK3BetItem extends K3BetItem {
    public OLDK3BetItem() {
        super();
        gameCode = "oldkuai3";
        ruleCode = AppContext.getInstance().getConfig().getRuleCode(gameCode);
        switchRule(ruleCode);
        resetBonusInfo();
    }
}
