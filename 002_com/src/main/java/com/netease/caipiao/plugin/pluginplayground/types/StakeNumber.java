/*
 * Carries one stake as five strings: mark number, number text, bet way, times and extra. Each
 * setter stores its value as given with no parsing, trimming or range checks, so times is never
 * checked as numeric here, and every field reads null until set.
 */
package com.netease.caipiao.plugin.pluginplayground.types;

public class StakeNumber {
    private String markNo;
    private String number;
    private String betway;
    private String times;
    private String extra;

    public String getMarkNo() {
        return markNo;
    }

    public void setMarkNo(String markNo) {
        this.markNo = markNo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBetway() {
        return betway;
    }

    public void setBetway(String betway) {
        this.betway = betway;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
