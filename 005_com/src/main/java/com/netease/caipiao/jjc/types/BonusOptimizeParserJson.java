/*
 * Holds a response made of an int result, a resultDesc string and an array of BonusOptimizeInfo
 * entries; the getters and setters pass values through unchanged.
 */
package com.netease.caipiao.jjc.types;

public class BonusOptimizeParserJson {
    private int result;
    private String resultDesc;
    private BonusOptimizeInfo[] data;

    public BonusOptimizeInfo[] getData() {
        return data;
    }

    /**
     * The array is stored by reference, not copied.
     */
    public void setData(BonusOptimizeInfo[] data) {
        this.data = data;
    }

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

    /**
     * One entry of data: an OptimizeMatchInfo array together with int times and int itemType; the
     * ints start at 0 and the array at null until set.
     */
    public static class BonusOptimizeInfo {
        private OptimizeMatchInfo[] match;
        private int times;
        private int itemType;

        public OptimizeMatchInfo[] getMatch() {
            return match;
        }

        public void setMatch(OptimizeMatchInfo[] match) {
            this.match = match;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

    }

}
