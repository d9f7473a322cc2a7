/*
 * Y11 bet item retargeted to game code gdd11: after the parent is built, it loads that game's
 * configured rule and switches to it.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.context.AppContext;

public class NewY11BetItem extends Y11BetItem {
    public NewY11BetItem() {
        super();
        gameCode = "gdd11";
        ruleCode = AppContext.getInstance().getConfig().getRuleCode(gameCode);
        switchRule(ruleCode);
    }
    
}
