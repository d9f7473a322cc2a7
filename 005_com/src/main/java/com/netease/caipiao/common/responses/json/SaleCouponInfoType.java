package com.netease.caipiao.common.responses.json;

/**
 * The limited-time coupon sale offer, bound from the saleCouponNew JSON by Jackson.
 */
public class SaleCouponInfoType {

    private int result;
    private String resultDesc;
    private String activityId;
    private String couponLevel;
    private String expireDays;
    private String gameNames;
    private String orderTypes;
    private String[] saleCouponAmount;
    private LuckCouponDescType[] luckCouponDesc;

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

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCouponLevel() {
        return couponLevel;
    }

    public void setCouponLevel(String couponLevel) {
        this.couponLevel = couponLevel;
    }

    public String getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(String expireDays) {
        this.expireDays = expireDays;
    }

    public String getGameNames() {
        return gameNames;
    }

    public void setGameNames(String gameNames) {
        this.gameNames = gameNames;
    }

    public String getOrderTypes() {
        return orderTypes;
    }

    public void setOrderTypes(String orderTypes) {
        this.orderTypes = orderTypes;
    }

    public String[] getSaleCouponAmount() {
        return saleCouponAmount;
    }

    public void setSaleCouponAmount(String[] saleCouponAmount) {
        this.saleCouponAmount = saleCouponAmount;
    }

    public LuckCouponDescType[] getLuckCouponDesc() {
        return luckCouponDesc;
    }

    public void setLuckCouponDesc(LuckCouponDescType[] luckCouponDesc) {
        this.luckCouponDesc = luckCouponDesc;
    }
}
