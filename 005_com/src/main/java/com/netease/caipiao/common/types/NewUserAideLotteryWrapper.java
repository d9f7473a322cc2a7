/*
 * Response wrapper holding an integer result code and the recommended-game info; gameInfo stays
 * null when the response carries none.
 */
package com.netease.caipiao.common.types;

public class NewUserAideLotteryWrapper {
    private int result;
    private NewUserAideGameInfo gameInfo;// 推荐彩种信息

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public NewUserAideGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(NewUserAideGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

}
