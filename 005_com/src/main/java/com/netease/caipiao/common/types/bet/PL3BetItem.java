/*
 * Reuses the X3DBetItem rules unchanged and only installs four display labels, one for each rule
 * code 0–3, as ruleDescChoices.
 */
package com.netease.caipiao.common.types.bet;

public class PL3BetItem extends X3DBetItem {

    CharSequence[] ruleNames2 = {
            "排列3直选",
            "排列3组三单式",
            "排列3组三复式",
            "排列3组六",
    };

    public PL3BetItem(String gameEn) {
        super(gameEn);
        ruleDescChoices = ruleNames2;
    }

    public PL3BetItem() {
        super("pl3");
        ruleDescChoices = ruleNames2;
    }

}
