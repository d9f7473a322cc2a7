/*
 * Keeps a user's session state: balance and red envelope as BigDecimal, identity strings, login
 * state, coupon count and payment flags. Both money getters return BigDecimal.ZERO in place of
 * null. getAccount and getUser normalise their field in place by trimming and lower-casing it.
 * getUser falls back to the account when the user value is empty, while originalUser skips that
 * normalising.
 */
package com.netease.caipiao.plugin.pluginplayground.types;

import java.math.BigDecimal;
import java.util.Locale;

import plugin.playground.AppUtils;

public class UserSession {

    public static final int MD5_COUNT = 30;
    /**
     * State codes. isLoggedIn is true only for LOG_IN (1), so LOG_ING (2) does not count as logged
     * in. state starts at 0, which equals LOG_OUT.
     */
    public static final int LOG_ING = 2;
    public static final int LOG_IN = 1;
    public static final int LOG_OUT = 0;

    private BigDecimal availableMoney = BigDecimal.ZERO;
    private BigDecimal redEnv = BigDecimal.ZERO;
    private String id;
    private boolean isVip;
    private UserInfo userInfo;
    private String user;//原始的account
    private String account;
    private String password;
    private String passwordRSA;
    private String dispatchCoupon; // 优惠券派发信息
    private String dispatchError;
    private int coupon = 0; // 优惠券个数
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

    private String alias;

    private String whiteList;

    private int state;
    private int credits;
    private boolean havingInfo;
    private boolean isEpayServerDown;

    public boolean isEpayServerDown() {
        return isEpayServerDown;
    }

    public void setEpayServerDown(boolean isEpayServerDown) {
        this.isEpayServerDown = isEpayServerDown;
    }

    public int getCredits() {
        return credits;
    }

    public String getAccount() {

        if (!AppUtils.isEmpty(account)) {
            // Each call overwrites the field, so after the first read the stored account is
            // trimmed and lower-cased; for example, " Foo@X " becomes "foo@x". Locale.US keeps the
            // case mapping the same on any device locale.
            account = account.trim().toLowerCase(Locale.US);
        }

        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public BigDecimal getRedEnv() {
        // A null passed to setRedEnv reads back as ZERO, but the field itself stays null.
        return redEnv == null ? BigDecimal.ZERO : redEnv;
    }

    public void setRedEnv(BigDecimal redEnv) {
        this.redEnv = redEnv;
    }

    private boolean isEpayActive;

    public boolean isEpayActive() {
        return isEpayActive;
    }

    public void setEpayActive(boolean isEpayActive) {
        this.isEpayActive = isEpayActive;
    }

    public String getUser() {
        if (user != null) {
            // A whitespace-only user is trimmed to an empty string before the AppUtils.isEmpty
            // test, and in that case the method returns the normalised account instead.
            user = user.toLowerCase(Locale.US).trim();
        }

        return AppUtils.isEmpty(user) ? getAccount() : user;
    }

    public String originalUser(){
        // Returns the field without normalising it. If getUser has already run, though, the field
        // holds its lower-cased, trimmed form.
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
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
        // Same null-to-ZERO rule as getRedEnv, so callers can do arithmetic without a null check.
        return availableMoney == null ? BigDecimal.ZERO : availableMoney;
    }

    public void setAvailableMoney(BigDecimal availableMoney) {
        this.availableMoney = availableMoney;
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
     * 优惠券个数
     */
    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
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
}
