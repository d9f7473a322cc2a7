package com.netease.caipiao.common.types;

/**
 * The drawn periods of one game.
 */
public class AwardInfo {
    private String gameEn;
    private String nextAwardTime;
    private java.util.ArrayList<PeriodInfo> periods = new java.util.ArrayList<PeriodInfo>();

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getNextAwardTime() {
        return nextAwardTime;
    }

    public void setNextAwardTime(String nextAwardTime) {
        this.nextAwardTime = nextAwardTime;
    }

    public java.util.ArrayList<PeriodInfo> getPeriods() {
        return periods;
    }

    public void setPeriods(java.util.ArrayList<PeriodInfo> periods) {
        this.periods = periods;
    }
}
