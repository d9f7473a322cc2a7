package com.netease.caipiao.common.responses.json;

/**
 * The answer to taking a lucky coupon: the level won, its text and how many draws remain.
 */
public class TakeLuckCouponType {

    private int result;
    private String resultDesc;
    private int level;
    private String couponDesc;
    private String remainluckCouponSum;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getRemainluckCouponSum() {
        return remainluckCouponSum;
    }

    public void setRemainluckCouponSum(String remainluckCouponSum) {
        this.remainluckCouponSum = remainluckCouponSum;
    }
}
