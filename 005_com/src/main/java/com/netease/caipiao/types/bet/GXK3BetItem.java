/*
 * K3 bet item for gxkuai3; it applies its configured rule before resetting bonus info.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.context.AppContext;

public class GXK3BetItem extends K3BetItem {
    
    public GXK3BetItem(){
        gameCode = "gxkuai3";
        ruleCode = AppContext.getInstance().getRuleConfig().getRuleCode(gameCode);
        switchRule(ruleCode);
        resetBonusInfo();
    }

}
