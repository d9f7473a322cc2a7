/*
 * Holds the account and coupon ids that LuckyBuyManager parses from a push message's JSON and
 * matches against the logged-in user.
 */
package com.netease.caipiao.luckybuy.types;

public class LuckyBuyCouponInfo {
    private String accountId;
    private String couponId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
