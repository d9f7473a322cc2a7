/*
 * A plain holder that pairs a game name with a rule code, with no checks on either value.
 */
package com.netease.caipiao.common.types.bet;

public class BetRuleCodeModel {
    private String gameEn;
    private int ruleCode;
    
    public String getGameEn() {
        return gameEn;
    }
    
    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }
    
    public int getRuleCode() {
        return ruleCode;
    }
    
    public void setRuleCode(int ruleCode) {
        this.ruleCode = ruleCode;
    }
    
}
