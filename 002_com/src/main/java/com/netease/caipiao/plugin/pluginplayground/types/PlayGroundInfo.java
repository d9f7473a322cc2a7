/*
 * Groups a game id with an array of award records and an array of award-user records. The setters
 * store the given array references as they are, and each getter returns null until its setter has
 * run.
 */
package com.netease.caipiao.plugin.pluginplayground.types;

public class PlayGroundInfo {
    String gameEn;

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public PlayGroundAwardInfo[] getAwards() {
        return awards;
    }

    public void setAwards(PlayGroundAwardInfo[] awards) {
        this.awards = awards;
    }

    public PlayGroundAwardUserInfo[] getAwardUsers() {
        return awardUsers;
    }

    public void setAwardUsers(PlayGroundAwardUserInfo[] awardUsers) {
        this.awardUsers = awardUsers;
    }

    PlayGroundAwardInfo[] awards;
    PlayGroundAwardUserInfo[] awardUsers;
}
