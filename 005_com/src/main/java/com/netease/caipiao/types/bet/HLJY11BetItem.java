/*
 * Y11 bet item for hljd11, switched to the rule code configured for it.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.context.AppContext;

public class HLJY11BetItem extends Y11BetItem {
    public HLJY11BetItem() {
        gameCode = "hljd11";
        ruleCode = AppContext.getInstance().getRuleConfig().getRuleCode(gameCode);
        switchRule(ruleCode);
    }
}
