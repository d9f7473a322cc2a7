/*
 * Records one odds update as plain accessors over three odds values and an update time, all held
 * as text, plus an int array in oddsFloat.
 */
package com.netease.plugin.sportlive.type;

public class LiveMatchOddsChange {
    private String oddsFirst;
    private String oddsSecond;
    private String oddsThird;
    private String updateTime;
    /**
     * oddsFloat is stored and returned by reference, so changes to the array after setOddsFloat
     * show through getOddsFloat. Its length is not tied to the three odds fields.
     */
    private int[] oddsFloat;

    public String getOddsFirst() {
        return oddsFirst;
    }

    public void setOddsFirst(String oddsFirst) {
        this.oddsFirst = oddsFirst;
    }

    public String getOddsSecond() {
        return oddsSecond;
    }

    public void setOddsSecond(String oddsSecond) {
        this.oddsSecond = oddsSecond;
    }

    public String getOddsThird() {
        return oddsThird;
    }

    public void setOddsThird(String oddsThird) {
        this.oddsThird = oddsThird;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int[] getOddsFloat() {
        return oddsFloat;
    }

    public void setOddsFloat(int[] oddsFloat) {
        this.oddsFloat = oddsFloat;
    }
}
