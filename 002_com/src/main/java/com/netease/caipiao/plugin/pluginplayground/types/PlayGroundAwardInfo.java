/*
 * Plain holder for one period string and its award string; both fields are package-visible and
 * start as null.
 */
package com.netease.caipiao.plugin.pluginplayground.types;

public class PlayGroundAwardInfo {
    String period;

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    String award;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
