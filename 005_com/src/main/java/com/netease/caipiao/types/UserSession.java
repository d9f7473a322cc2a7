/*
 * Keeps the session state for the current user: login state, balances, coupon count, ids and
 * profile. Names are normalized when read: getAccount trims and lowercases the account. getUser
 * lowercases and trims the user, and falls back to the account when the user is empty. Both
 * getters overwrite the stored field with the normalized form.
 */
package com.netease.caipiao.types;

import com.netease.caipiao.util.StringUtil;

import java.math.BigDecimal;

public class UserSession
{
    /**
     * Values for state, which starts at LOG_OUT.
     */
    public static final int LOG_OUT = 0;
    public static final int LOG_IN = 1;
    public static final int LOG_ING = 2; //logging in
    public static final int MD5_COUNT = 30;
    
    private boolean epayActive;
    private boolean havingInfo;
    /**
     * Both amounts start at zero, and their getters turn a stored null back into ZERO.
     */
    private BigDecimal availableMoney = BigDecimal.ZERO;
    private BigDecimal redEnv = BigDecimal.ZERO;
    private int coupon = 0;
    
    private String id;
    private String account;
    private String alias;
    private String user;
    private String dispatchCoupon;
    private int credits;
    private UserInfo userInfo;
    private int state = LOG_OUT;
    
    /**
     * Normalizes in place, so later reads see the cleaned form: " Bob@X " is stored and returned
     * as "bob@x".
     */
    public String getAccount() {
		if (! StringUtil.isEmpty(account)){
			account = account.trim().toLowerCase();
		}
		return account;
	}
    public String getAlias()
    {
        return alias;
    }

    public BigDecimal getAvailableMoney()
    {
    	// setAvailableMoney accepts null, and this getter maps it to ZERO, so it never returns
    	// null.
    	return availableMoney == null ? BigDecimal.ZERO : availableMoney;
    }
	
	public int getCoupon() {
		return coupon;
	}
	
	public int getCredits()
	{
		return credits;
	}
	
	public String getDispatchCoupon()
	{
		return dispatchCoupon;
	}
	
	public String getId() {
		return id;
	}

	public BigDecimal getRedEnv() {
		return redEnv == null ? BigDecimal.ZERO : redEnv;
	}

	public int getState() {
        return state;
    }

    /**
     * The stored user is rewritten in lower case and trimmed. If StringUtil.isEmpty then reports
     * it empty, the normalized account is returned instead: a null user with account " Bob " gives
     * "bob".
     */
    public String getUser() {
        if( null != user )
            user = user.toLowerCase().trim();
        return StringUtil.isEmpty(user) ? getAccount() : user;
    }
    
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the same flag as isHavingInfo.
     */
    public boolean havingInfo()
    {
        return havingInfo;
    }

    public boolean isEpayActive()
    {
        return epayActive;
    }
	
	public boolean isHavingInfo() {
		return havingInfo;
	}

	/**
	 * Returns the stored field with no account fallback; after a call to getUser, it holds the
	 * normalized form.
	 */
	public String originalUser() {
        return user;
    }
	
	public void setAccount(String account) {
		this.account = account;
	}

	public void setAlias(String alias) {
        this.alias = alias;
    }
    
	public void setAvailableMoney(BigDecimal availableMoney)
	{
		this.availableMoney = availableMoney;
	}
	
	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}
	
	public void setCredits(int credits)
	{
		this.credits = credits;
	}
	
	public void setDispatchCoupon(String dispatchCoupon) {
		this.dispatchCoupon = dispatchCoupon;
	}
	
    public void setEpayActive(boolean epayActive) {
        this.epayActive = epayActive;
    }
	
	public void setHavingInfo(boolean havingInfo) {
		this.havingInfo = havingInfo;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setRedEnv(BigDecimal redEnv) {
		this.redEnv = redEnv;
	}
	
	public void setState(int state) {
        this.state = state;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

}
