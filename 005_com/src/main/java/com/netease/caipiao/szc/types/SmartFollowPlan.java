/*
 * Holds the settings of a plan: a type chosen from three int constants, a target bonus, two target
 * rates, period counts, startTimes and a followMode flag. Defaults come from the field
 * initializers, so a new instance already has type 0, secondPeriod 5, periodCount 10, startTimes 1
 * and followMode true. Setters accept any value, including a type outside 0 to 2 or a negative
 * count.
 */
package com.netease.caipiao.szc.types;

public class SmartFollowPlan {
    /**
     * Values meant for type; since type starts at 0, a new plan equals PLAN_PROFIT_RATE until
     * setType changes it.
     */
    public static final int PLAN_PROFIT_RATE = 0;
    public static final int PLAN_PROFIT_RATE_PERIOD = 1;
    public static final int PLAN_PROFIT_BONUS = 2;

    int type = 0;
    /**
     * targetBonus starts at 0, and both rates start at 0.0f until set.
     */
    int targetBonus;
    float targetRate;
    float secondTargetRate;
    /**
     * Nothing checks secondPeriod against periodCount, so it may be set larger than the period
     * count.
     */
    int secondPeriod = 5;
    int periodCount = 10;
    int startTimes = 1;
    /**
     * The only flag here, and it starts true.
     */
    boolean followMode = true;

    public boolean isFollowMode() {
        return followMode;
    }

    public void setFollowMode(boolean followMode) {
        this.followMode = followMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetBonus() {
        return targetBonus;
    }

    public void setTargetBonus(int targetBonus) {
        this.targetBonus = targetBonus;
    }

    public float getTargetRate() {
        return targetRate;
    }

    public void setTargetRate(float targetRate) {
        this.targetRate = targetRate;
    }

    public float getSecondTargetRate() {
        return secondTargetRate;
    }

    public void setSecondTargetRate(float secondTargetRate) {
        this.secondTargetRate = secondTargetRate;
    }

    public int getPeriodCount() {
        return periodCount;
    }

    public void setPeriodCount(int periodCount) {
        this.periodCount = periodCount;
    }

    public int getSecondPeriod() {
        return secondPeriod;
    }

    public void setSecondPeriod(int secondPeriod) {
        this.secondPeriod = secondPeriod;
    }

    public int getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(int startTimes) {
        this.startTimes = startTimes;
    }
}
