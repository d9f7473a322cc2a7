/*
 * Describes a coupon offered for sale: activity id and text, amount and sale amount, remaining
 * count, expiry days and time, games and order types it applies to, level, sale type, calculation
 * function and a discount string. getSellStatus combines alreadyBuy, activity and remainNum into
 * one of the three status constants. Because remainNum starts at 0, a new instance reports
 * SELL_OUT until a count is set.
 */
package com.netease.caipiao.common.types;

public class SellCoupon {

    /**
     * The three constants are the only values getSellStatus returns.
     */
    public static final int NORMAL = 0;//可买

    public static final int IS_BOUGHT = 1;//已经买过

    public static final int SELL_OUT = 2;//已售罄

    private String activityId;
    private String amount;
    private String saleAmount;
    private String expireDays;
    /**
     * The only stock field the status check reads; zero or a negative value counts as sold out.
     */
    private int remainNum = 0;
    private String expireTime;
    private String gameNames;
    private String orderTypes;
    private String activityDesc;
    private int couponLevel = 0;
    private boolean activity = false;
    /**
     * Compared with IS_BOUGHT (1) in getSellStatus; any other value counts as not bought.
     */
    private int alreadyBuy = 0;
    /**
     * Starts at 1, not 0, and is stored as an int flag exactly as set.
     */
    private int ifNeedCheckMobile = 1;
    private String saleType;
    private String calFunction;
    /**
     * Kept as raw text; nothing in this class parses or applies it.
     */
    private String levelDiscountString;//购买金额对应的打折数

    public String getLevelDiscountString() {
        return levelDiscountString;
    }

    public void setLevelDiscountString(String levelDiscountString) {
        this.levelDiscountString = levelDiscountString;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getCalFunction() {
        return calFunction;
    }

    public void setCalFunction(String calFunction) {
        this.calFunction = calFunction;
    }

    public int getIfNeedCheckMobile() {
        return ifNeedCheckMobile;
    }

    public void setIfNeedCheckMobile(int ifNeedCheckMobile) {
        this.ifNeedCheckMobile = ifNeedCheckMobile;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    public int getCouponLevel() {
        return couponLevel;
    }

    public void setCouponLevel(int couponLevel) {
        this.couponLevel = couponLevel;
    }

    public int getSellStatus() {
        // IS_BOUGHT needs both alreadyBuy == 1 and activity true, and then wins even with stock
        // left; e.g. alreadyBuy 1, activity true, remainNum 5 gives IS_BOUGHT.
        if (alreadyBuy == IS_BOUGHT && activity) {
            return IS_BOUGHT;
        } else {
            // Otherwise only stock decides: with alreadyBuy 1 but activity false and remainNum 5
            // the result is NORMAL, and remainNum 0 gives SELL_OUT.
            if (remainNum > 0) {
                return NORMAL;
            } else {
                return SELL_OUT;
            }
        }
    }

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(String expireDays) {
        this.expireDays = expireDays;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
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

}
