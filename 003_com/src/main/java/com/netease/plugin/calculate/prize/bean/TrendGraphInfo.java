/*
 * Holds one period's trend data: miss numbers, the winning numbers and extra numbers. It turns the
 * two number arrays into space-separated text. When an array is null or empty, each string method
 * returns "".
 */
package com.netease.plugin.calculate.prize.bean;

/**
 * @describe 趋势图界面的数据
 */
public class TrendGraphInfo {
    public MissNumbers missNumber;
    public String period = null;
    public int[] winnerNumber = null;
    public int[] extra = null;

    public int[] getExtra() {
        return extra;
    }

    /**
     * Joins values, each followed by a space: {3, 12} gives "3 12 ", trailing space included.
     */
    public String getExtraString() {
        String text = "";
        int len = 0;
        if (extra != null && extra.length > 0) {
            len = extra.length;
            for (int i = 0; i < len; i++) {
                text = text + extra[i] + " ";
            }
        }
        return text;
    }

    public MissNumbers getMissNumber() {
        return missNumber;
    }

    public String getPeriod() {
        return period;
    }

    public int[] getWinnerNumber() {
        return winnerNumber;
    }

    public String getWinnerNumberString() {
        String text = "";
        int len = 0;
        if (winnerNumber != null && winnerNumber.length > 0) {
            len = winnerNumber.length;
            for (int i = 0; i < len; i++) {
                // Values of 9 or less get a leading zero: {5, 12} gives "05 12 ".
                if (winnerNumber[i] > 9) {
                    text = text + winnerNumber[i] + " ";
                } else {
                    text = text + "0" + winnerNumber[i] + " ";
                }
            }
        }
        return text;
    }

    /**
     * Same as getWinnerNumberString but without padding: {5, 12} gives "5 12 ".
     */
    public String getWinnerNumberString2() {
        String text = "";
        int len = 0;
        if (winnerNumber != null && winnerNumber.length > 0) {
            len = winnerNumber.length;
            for (int i = 0; i < len; i++) {
                text = text + winnerNumber[i] + " ";
            }
        }
        return text;
    }

    public void setExtra(int[] extra) {
        this.extra = extra;
    }

    public void setMissNumber(MissNumbers missNumber) {
        this.missNumber = missNumber;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setWinnerNumber(int[] winnerNumber) {
        this.winnerNumber = winnerNumber;
    }

}
