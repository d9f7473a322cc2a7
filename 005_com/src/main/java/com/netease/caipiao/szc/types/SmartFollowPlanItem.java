/*
 * Holds one row of a plan: a period string, an int times, minimum and maximum profit as
 * BigDecimal, int payment amounts, and per-row income and percentage values as floats. Every
 * member is a plain getter or setter, and nothing derives one field from another, so each value is
 * exactly what the caller stored.
 */
package com.netease.caipiao.szc.types;

import java.math.BigDecimal;

public class SmartFollowPlanItem {
    String period;//期号
    int times;//倍数
    /**
     * BigDecimal, unlike the float income and percentage fields, so these profits keep exact
     * decimal values; both stay null until set.
     */
    BigDecimal maxProfit;//最大收益
    BigDecimal minProfit;//最小收益
    int pay;//投注金额
    /**
     * The income and percentage floats default to 0.0f, and nothing checks that a min value is at
     * most its max.
     */
    float minPerIncome;
    float maxPerIncome;
    /**
     * perPay and paid are ints that default to 0 and are set apart from pay.
     */
    int perPay;
    int paid;
    /**
     * The accessors use the same Precent spelling as these fields.
     */
    float minPrecent;
    float maxPrecent;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public BigDecimal getMaxProfit() {
        return maxProfit;
    }

    public void setMaxProfit(BigDecimal maxProfit) {
        this.maxProfit = maxProfit;
    }

    public BigDecimal getMinProfit() {
        return minProfit;
    }

    public void setMinProfit(BigDecimal minProfit) {
        this.minProfit = minProfit;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public float getMinPrecent() {
        return minPrecent;
    }

    public void setMinPrecent(float minPrecent) {
        this.minPrecent = minPrecent;
    }

    public float getMaxPrecent() {
        return maxPrecent;
    }

    public void setMaxPrecent(float maxPrecent) {
        this.maxPrecent = maxPrecent;
    }

    public float getMaxPerIncome() {
        return maxPerIncome;
    }

    public void setMaxPerIncome(float maxPerIncome) {
        this.maxPerIncome = maxPerIncome;
    }

    public float getMinPerIncome() {
        return minPerIncome;
    }

    public void setMinPerIncome(float minPerIncome) {
        this.minPerIncome = minPerIncome;
    }

    public int getPerPay() {
        return perPay;
    }

    public void setPerPay(int perPay) {
        this.perPay = perPay;
    }
}
