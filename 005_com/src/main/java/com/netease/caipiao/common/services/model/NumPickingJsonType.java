/*
 * Carries a page of NumberPickingModel entries along with an int result, a result description, and
 * the page number and page count as ints. Fields are set and read through plain accessors with no
 * checks.
 */
package com.netease.caipiao.common.services.model;

public class NumPickingJsonType {

    private int result;

    private String resultDesc;

    private int snPageNum;

    private int snPageCount;

    private NumberPickingModel[] stakeNumbers;

    public int getResult() {
        return result;
    }

    /**
     * @param result
     *            要设置的 result
     */
    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * @param resultDesc
     *            要设置的 resultDesc
     */
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * No relation between snPageNum and snPageCount is enforced, so a page number above the count
     * is stored as given.
     */
    public int getSnPageNum() {
        return snPageNum;
    }

    /**
     * @param snPageNum
     *            要设置的 snPageNum
     */
    public void setSnPageNum(int snPageNum) {
        this.snPageNum = snPageNum;
    }

    public int getSnPageCount() {
        return snPageCount;
    }

    /**
     * @param snPageCount
     *            要设置的 snPageCount
     */
    public void setSnPageCount(int snPageCount) {
        this.snPageCount = snPageCount;
    }

    /**
     * Returns the stored array reference directly. It stays null until setStakeNumbers runs.
     */
    public NumberPickingModel[] getStakeNumbers() {
        return stakeNumbers;
    }

    /**
     * @param stakeNumbers
     *            要设置的 stakeNumbers
     */
    public void setStakeNumbers(NumberPickingModel[] stakeNumbers) {
        this.stakeNumbers = stakeNumbers;
    }

}
