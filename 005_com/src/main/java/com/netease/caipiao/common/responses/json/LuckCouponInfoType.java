package com.netease.caipiao.common.responses.json;

/**
 * How many lucky-coupon draws the user has left.
 */
public class LuckCouponInfoType {

    private int result;
    private String resultDesc;
    private int luckCouponSum;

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

    public int getLuckCouponSum() {
        return luckCouponSum;
    }

    public void setLuckCouponSum(int luckCouponSum) {
        this.luckCouponSum = luckCouponSum;
    }
}
