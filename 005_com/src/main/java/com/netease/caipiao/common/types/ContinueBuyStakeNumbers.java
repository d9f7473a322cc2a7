package com.netease.caipiao.common.types;

/**
 * The numbers of an order to buy again: its stake numbers, the multiple of each period, the periods and follow mode.
 */
public class ContinueBuyStakeNumbers {
    private int result;
    private String resultDesc;
    private StakeNumber[] stakeNumbers;
    private int[] times;
    private int periods;
    private int followMode;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public StakeNumber[] getStakeNumbers() {
        return stakeNumbers;
    }

    public void setStakeNumbers(StakeNumber[] stakeNumbers) {
        this.stakeNumbers = stakeNumbers;
    }

    public int[] getTimes() {
        return times;
    }

    public void setTimes(int[] times) {
        this.times = times;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public int getFollowMode() {
        return followMode;
    }

    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }
}
