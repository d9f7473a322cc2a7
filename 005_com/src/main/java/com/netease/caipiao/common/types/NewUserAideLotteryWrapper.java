package com.netease.caipiao.common.types;

/**
 * result is held beside the recommendation info, and gameInfo stays null until it is set.
 */
public class NewUserAideLotteryWrapper {
    private int result;
    private NewUserAideLotteryWrapper$GameInfo gameInfo;// 推荐彩种信息

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public NewUserAideLotteryWrapper$GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(NewUserAideLotteryWrapper$GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

}
