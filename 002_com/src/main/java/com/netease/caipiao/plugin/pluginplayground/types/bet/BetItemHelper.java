/*
 * An eagerly created shared instance that holds one BetSetting for its callers.
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

public class BetItemHelper {


    private BetSetting betSetting;

    private static BetItemHelper instance = new BetItemHelper();

    public BetItemHelper() {
        betSetting = BetSetting.getInstance();
    }

    public BetSetting getBetSetting() {
        return betSetting;
    }

    /**
     * Null falls back to the shared BetSetting, so getBetSetting never returns null.
     */
    public void setBetSetting(BetSetting betSetting) {
        this.betSetting = betSetting == null ? BetSetting.getInstance() : betSetting;
    }

    public static BetItemHelper getInstance() {
        return instance;
    }

}
