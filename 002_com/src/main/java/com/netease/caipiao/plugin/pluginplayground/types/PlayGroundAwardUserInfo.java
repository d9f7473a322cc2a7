package com.netease.caipiao.plugin.pluginplayground.types;

/**
 * A recent winner of a playground game, as sent in the play-ground info JSON (awardUsers).
 */
public class PlayGroundAwardUserInfo {
    String userName;
    String awardBonus;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAwardBonus() {
        return awardBonus;
    }

    public void setAwardBonus(String awardBonus) {
        this.awardBonus = awardBonus;
    }
}
