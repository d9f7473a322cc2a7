/*
 * Pairs a game name with its rule code; BetSetting builds and reads arrays of these through
 * GameRule to export and reload its game-to-rule map.
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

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
