/*
 * Carries two independent CouponActivityInfo slots, a main one and an extra one, each null until
 * its setter is called and returned by reference from its getter.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.CouponActivityInfo;

public class CouponActivityResponse extends BaseResponse {

    private CouponActivityInfo activityInfo;
    /**
     * Set separately from activityInfo, so either one may be filled without the other.
     */
    private CouponActivityInfo extraActivityInfo;

    public CouponActivityResponse() {
        super(153);
    }

    public CouponActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(CouponActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public CouponActivityInfo getExtraActivityInfo() {
        return extraActivityInfo;
    }

    public void setExtraActivityInfo(CouponActivityInfo extraActivityInfo) {
        this.extraActivityInfo = extraActivityInfo;
    }

}
