/*
 * Holds coupon counters as public fields and two coupon lists, usable and expired, which are
 * created empty for callers to fill through their getters.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.Coupon;

import java.util.ArrayList;

public class CouponListResponse extends BaseResponse {

    /**
     * Nothing ties these counters to the lists, so their values need not match the lists' sizes.
     */
    public int usableCount;
    public int expiredCount;
    public int usedCount;
    public int totalCount;

    private ArrayList<Coupon> usableCoupons = new ArrayList<Coupon>();
    private ArrayList<Coupon> expiredCoupons = new ArrayList<Coupon>();

    public CouponListResponse() {
        super(40);
    }

    public ArrayList<Coupon> getUsableCoupons() {
        return usableCoupons;
    }

    public ArrayList<Coupon> getExpiredCoupons() {
        return expiredCoupons;
    }
}
