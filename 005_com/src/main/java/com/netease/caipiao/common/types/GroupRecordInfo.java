/*
 * Carries one past purchase record as plain strings: game code, period, buy time, amount, bonus
 * and order type, each with a getter and setter. The fields are package-private, so classes in
 * this package can also read and write them directly.
 */
package com.netease.caipiao.common.types;

public class GroupRecordInfo {

    String gameEn;
    String period;
    String buyTime;
    String amount;
    String bonus;
    String orderType;

    public String getGameEn() {
        return gameEn;
    }
    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }
    public String getPeriod() {
        return period;
    }
    public void setPeriod(String period) {
        this.period = period;
    }
    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getBonus() {
        return bonus;
    }
    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
    public String getBuyTime() {
        return buyTime;
    }
    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }
    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
