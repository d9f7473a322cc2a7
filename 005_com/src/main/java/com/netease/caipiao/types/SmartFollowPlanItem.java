/*
 * Holds one row of a plan: the period label, the multiple, the amounts paid, and lower and upper
 * bounds for percentage, income per unit and profit. Profits are BigDecimal, while percentages and
 * incomes are float.
 */
package com.netease.caipiao.types;

import java.math.BigDecimal;

public class SmartFollowPlanItem
{

    /**
     * The period label is kept as text exactly as given.
     */
    private String period;
    private int times;
    /**
     * pay, perPay and paid are separate ints with no relation enforced here; any total or running
     * sum must be worked out by whoever fills the row.
     */
    private int pay;
    private int perPay; //本金
    private int paid;
    /**
     * Each min field pairs with a max field, but nothing here checks that min does not exceed max.
     */
    private float minPrecent;
    private float maxPrecent;
    private float minPerIncome;
    private float maxPerIncome;
    /**
     * The profit fields start null, unlike the numeric fields that start at zero, so their getters
     * return null until the setters are called.
     */
    private BigDecimal minProfit;
    private BigDecimal maxProfit;

    public float getMaxPerIncome()
    {
        return maxPerIncome;
    }

    public float getMaxPrecent()
    {
        return maxPrecent;
    }

    /**
     * Returns null if setMaxProfit was never called.
     */
    public BigDecimal getMaxProfit()
    {
        return maxProfit;
    }

    public float getMinPerIncome()
    {
        return minPerIncome;
    }

    public float getMinPrecent()
    {
        return minPrecent;
    }

    /**
     * Returns null if setMinProfit was never called.
     */
    public BigDecimal getMinProfit()
    {
        return minProfit;
    }

    public int getPaid()
    {
        return paid;
    }

    public int getPay()
    {
        return pay;
    }

    public int getPerPay()
    {
        return perPay;
    }

    public String getPeriod()
    {
        return period;
    }

    public int getTimes()
    {
        return times;
    }

    public void setMaxPerIncome(float maxPerIncome)
    {
        this.maxPerIncome = maxPerIncome;
    }

    public void setMaxPrecent(float maxPrecent)
    {
        this.maxPrecent = maxPrecent;
    }

    public void setMaxProfit(BigDecimal maxProfit)
    {
        this.maxProfit = maxProfit;
    }

    public void setMinPerIncome(float minPerIncome)
    {
        this.minPerIncome = minPerIncome;
    }

    public void setMinPrecent(float minPrecent)
    {
        this.minPrecent = minPrecent;
    }

    public void setMinProfit(BigDecimal minProfit)
    {
        this.minProfit = minProfit;
    }

    public void setPaid(int paid)
    {
        this.paid = paid;
    }

    public void setPay(int pay)
    {
        this.pay = pay;
    }

    public void setPerPay(int perPay)
    {
        this.perPay = perPay;
    }

    public void setPeriod(String period)
    {
        this.period = period;
    }

    public void setTimes(int times)
    {
        this.times = times;
    }

}
