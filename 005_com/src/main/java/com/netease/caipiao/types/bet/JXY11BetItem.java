/*
 * Sets the inherited Y11BetItem up for game code "jxd11", switching to the rule code that the
 * app's rule settings hold for that game.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.context.AppContext;

public class JXY11BetItem extends Y11BetItem {

    public JXY11BetItem() {
        gameCode = "jxd11";
        ruleCode = AppContext.getInstance().getRuleSettings().getRuleCode(gameCode);
        switchRule(ruleCode);
    }

}
