/*
 * Holds one bet line of a ticket: mark number, ticket number, bet number, bet method, times and
 * extra text. All are strings with plain accessors and no checks or conversion.
 */
package com.netease.caipiao.common.types;

public class StakeNumber {

    private String markNo;//编号

    private String number;//票面号码

    private String betNumber;//投注号码

    private String betway;//投注方式

    private String extra;

    /**
     * times is kept as text, so any caller that needs it as a number must parse it and handle bad
     * input itself.
     */
    private String times;

    public String getBetNumber() {
        return betNumber;
    }

    public void setBetNumber(String betNumber) {
        this.betNumber = betNumber;
    }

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
