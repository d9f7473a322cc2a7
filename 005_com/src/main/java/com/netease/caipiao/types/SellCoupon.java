/*
 * Holds one coupon offer with its details kept as strings and derives its sale state from three
 * fields: the bought flag, the activity flag and the remaining stock. The other fields are only
 * stored and returned, with no parsing or checks here.
 */
package com.netease.caipiao.types;

public class SellCoupon{
	/**
	 * The three results that getSellStatus can return.
	 */
	public static final int NORMAL = 0; //正常状态
	public static final int IS_BOUGHT = 1; //已购买
	public static final int SELL_OUT = 2; //售罄

	private String activityId;
	private String amount;
	private String saleAmount;
	private String calFunction;
	private String expireDays;
	private String expireTime;
	private String gameNames;
	private String orderTypes;
	private String activityDesc;
	private String saleType;
    private String levelDiscountString;
    
	/**
	 * Starts at 0, so an offer whose stock was never set reports SELL_OUT.
	 */
	private int remainNum = 0;
	private int couponLevel = 0;
	/**
	 * Only the value 1 counts as bought in getSellStatus, and only while activity is true.
	 */
	private int alreadyBuy = 0;
	private boolean activity = false;
	/**
	 * Starts at 1 unless a setter changes it.
	 */
	private int ifNeedCheckMobile=1;
    
	public String getActivityDesc() {
		return activityDesc;
	}
	
	public String getActivityId() {
		return activityId;
	}
	
	public int getAlreadyBuy() {
		return alreadyBuy;
	}
	
	public String getAmount() {
		return amount;
	}

	public String getCalFunction() {
		return calFunction;
	}

	public int getCouponLevel() {
		return couponLevel;
	}
	
	public String getExpireDays() {
		return expireDays;
	}
	
	public String getExpireTime() {
		return expireTime;
	}

	public String getGameNames() {
		return gameNames;
	}

	public int getIfNeedCheckMobile() {
		return ifNeedCheckMobile;
	}

	public String getLevelDiscountString() {
		return levelDiscountString;
	}

	public String getOrderTypes() {
		return orderTypes;
	}
	
	public int getRemainNum() {
		return remainNum;
	}
    
	public String getSaleAmount() {
		return saleAmount;
	}
	
	public String getSaleType() {
		return saleType;
	}
	
	/**
	 * Being bought takes priority over stock: alreadyBuy 1 with activity true gives IS_BOUGHT even
	 * when remainNum is 0. In every other case stock decides: remainNum 3 gives NORMAL, and 0 or a
	 * negative count gives SELL_OUT. For example, alreadyBuy 1 with activity false and remainNum 0
	 * still gives SELL_OUT.
	 */
	public int getSellStatus() {
		if (alreadyBuy == 1 && activity)
			return IS_BOUGHT;
		return (remainNum > 0) ? NORMAL : SELL_OUT;
	}
	
	public boolean isActivity() {
		return activity;
	}
	
	public void setActivity(boolean isActivity) {
		this.activity = isActivity;
	}

	public void setActivityDesc(String deString) {
		this.activityDesc = deString;
	}
	
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	public void setAlreadyBuy(int alreadyBuy) {
		this.alreadyBuy = alreadyBuy;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public void setCalFunction(String calFunction) {
		this.calFunction = calFunction;
	}
	
	public void setCouponLevel(int couponLevel) {
		this.couponLevel = couponLevel;
	}

	public void setExpireDays(String expireDays) {
		this.expireDays = expireDays;
	}
	
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setGameNames(String gameNames) {
		this.gameNames = gameNames;
	}
	
	public void setIfNeedCheckMobile(int ifNeedCheckMobile) {
		this.ifNeedCheckMobile = ifNeedCheckMobile;
	}
	
	public void setLevelDiscountString(String levelDiscountString) {
		this.levelDiscountString = levelDiscountString;
	}
	
	public void setOrderTypes(String orderTypes) {
		this.orderTypes = orderTypes;
	}
	
	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}
	
	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}
	
	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}
	
}
