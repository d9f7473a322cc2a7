/*
 * Bet item that holds a stake number fixed at construction and returns it unchanged, ignoring rule
 * codes and the trigger arguments.
 */
package com.netease.caipiao.common.types.bet;

public class CGJBetItem extends BetItem {
    private String stakeNumber;

    public CGJBetItem(String gameEn, String stakeNumber) {
        super(gameEn);
        this.stakeNumber = stakeNumber;
    }

    public void init(int ruleCode) {
    }

    public String getStakeNumber(boolean isTrigger, String result) {
        return this.stakeNumber;
    }
}
