/*
 * Holds the signed-in user's session state: login state, account and user names, balances, coupon
 * counts, epay flags and nested UserInfo, CircleInfo and DuobaoInfo objects. Most members are
 * plain accessors. getAccount and getUser normalize their strings in place, so reading them
 * changes the stored field, and getUser falls back to the account when no user is set. Money
 * getters for availableMoney and redEnv return zero instead of null.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class UserSession {
	/**
	 * Login states are 0, 1 and 2; isLoggedIn treats only LOG_IN as signed in, so LOG_ING does not
	 * count.
	 */
	public static final int LOG_OUT = 0;
	public static final int LOG_IN  = LOG_OUT + 1;
	public static final int LOG_ING = LOG_IN  + 1;
	
	public static final int MD5_COUNT = 30;

	private boolean canExchangeDuobaoCoins;
	private String coinNum;
	private String account;
	private String alias;
	private int oldCouponNum;
	private int waitingCouponNum;
	private int coupon = 0;
	private String dispatchCoupon;
	private String dispatchError;
	private boolean epayActive;
	private boolean epayServerDown;
	private boolean havingInfo;
	private String id;
	private boolean vip;
	/**
	 * These start at BigDecimal.ZERO, but setters accept null; only getAvailableMoney and
	 * getRedEnv turn null back into zero, while getDelayAmount returns it unchanged.
	 */
	private BigDecimal availableMoney = BigDecimal.ZERO;
	private BigDecimal delayAmount = BigDecimal.ZERO;
	private BigDecimal redEnv = BigDecimal.ZERO;
	private UserInfo userInfo;
	private String whiteList;
	private int state;
	private String user;
	private int credits;
	private String displayName;
	/**
	 * Created eagerly so their getters return non-null objects unless a setter later passes null.
	 */
	private CircleInfo circleInfo = new CircleInfo();
	private DuobaoInfo duobaoInfo = new DuobaoInfo();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DuobaoInfo getDuobaoInfo() {
		return duobaoInfo;
	}

	public void setDuobaoInfo(DuobaoInfo duobaoInfo) {
		this.duobaoInfo = duobaoInfo;
	}

	public CircleInfo getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(CircleInfo circleInfo) {
		this.circleInfo = circleInfo;
	}

	public String getDispatchError() {
		return dispatchError;
	}

	public void setDispatchError(String dispatchError) {
		this.dispatchError = dispatchError;
	}

	public String getWhiteList() {
		return whiteList;
	}

	public void setWhiteList(String whiteList) {
		this.whiteList = whiteList;
	}

	public boolean isEpayServerDown() {
		return epayServerDown;
	}

	public void setEpayServerDown(boolean epayServerDown) {
		this.epayServerDown = epayServerDown;
	}

	public int getCredits() {
		return credits;
	}

	public String getAccount() {
		if (StringUtils.isEmpty(account))
			return account;
		account = account.trim().toLowerCase(Locale.US);
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}
	
	public BigDecimal getRedEnv() {
		return redEnv == null ? BigDecimal.ZERO : redEnv;
	}

	public void setRedEnv(BigDecimal redEnv) {
		this.redEnv = redEnv;
	}

	public boolean isEpayActive() {
		return epayActive;
	}

	public void setEpayActive(boolean epayActive) {
		this.epayActive = epayActive;
	}

	/**
	 * Lowercases and trims the stored user and writes it back; if the result is empty by
	 * StringUtils.isEmpty, returns getAccount() instead, which normalizes the account as well.
	 */
	public String getUser() {
		if (user != null)
			user = user.toLowerCase(Locale.US).trim();
		return StringUtils.isEmpty(user) ? this.getAccount() : user;
	}
	
	/**
	 * Returns the raw field, which is only unnormalized until getUser has run, since getUser
	 * overwrites it.
	 */
	public String originalUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public boolean getIsVip() {
		return this.vip;
	}

	public void setIsVip(boolean value) {
		this.vip = value;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getAvailableMoney() {
		return availableMoney == null ? BigDecimal.ZERO : availableMoney;
	}

	public void setAvailableMoney(BigDecimal money) {
		this.availableMoney = money;
	}
	
	public BigDecimal getDelayAmount() {
		return delayAmount;
	}

	public void setDelayAmount(BigDecimal delayAmount) {
		this.delayAmount = delayAmount;
	}

	public boolean isHavingInfo() {
		return havingInfo;
	}

	public void setHavingInfo(boolean havingInfo) {
		this.havingInfo = havingInfo;
	}

	public int getState() {
		return state;
	}

	public boolean isLoggedIn() {
		return state == LOG_IN;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @return the oldCouponNum
	 */
	public int getOldCouponNum() {
		return oldCouponNum;
	}

	/**
	 * @param oldCouponNum
	 *            the oldCouponNum to set
	 */
	public void setOldCouponNum(int oldCouponNum) {
		this.oldCouponNum = oldCouponNum;
	}

	/**
	 * @return the coupon
	 */
	public int getCoupon() {
		return coupon;
	}

	/**
	 * @param coupon
	 *            the coupon to set
	 */
	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	public int getWaitingCouponNum() {
		return waitingCouponNum;
	}

	public void setWaitingCouponNum(int waitingCouponNum) {
		this.waitingCouponNum = waitingCouponNum;
	}

	public String getDispatchCoupon() {
		return dispatchCoupon;
	}

	public void setDispatchCoupon(String dispatchCoupon) {
		this.dispatchCoupon = dispatchCoupon;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public boolean isCanExchangeDuobaoCoins() {
		return canExchangeDuobaoCoins;
	}

	public void setCanExchangeDuobaoCoins(boolean canExchangeDuobaoCoins) {
		this.canExchangeDuobaoCoins = canExchangeDuobaoCoins;
	}

}
