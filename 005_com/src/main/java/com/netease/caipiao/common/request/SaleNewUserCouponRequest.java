/*
 * Claims a new-user coupon. The constructor stores the activity, coupon level, mobile and SMS code
 * and marks the request encrypted. saleCouponToNewUser later adds the session, device id and the
 * AccountManager id and token, then calls execute(). PayParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.PayParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.urs.account.AccountManager;

/**
 * 为新注册用户领红包活动
 */
public class SaleNewUserCouponRequest extends BaseLotteryRequest {

    private String activityId = null;

    private String userName = null;

    private String mobile = null;

    private String smsCode = null;

    /**
     * The coupon level is sent as decimal text.
     */
    private int couponLevel;

    public SaleNewUserCouponRequest(String activityId, int level, String mobile, String code) {
        this.activityId = activityId;
        this.couponLevel = level;
        this.mobile = mobile;
        this.smsCode = code;
        this.encrypted = true;
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new PayParser();
    }

    public void saleCouponToNewUser() {
        action = "activity_saleCouponApiNewUser.html";
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        // userName is read from the session when the request is sent, not in the constructor, and
        // is kept in its field.
        userName = AppState.getInstance().getUserSession().getUser();
        params.put("userName", userName);
        params.put("couponLevel", couponLevel + "");
        params.put("activityId", activityId);
        params.put("deviceId", AppState.getInstance().getSettingsCache().getDeviceId());
        // id and token come from AccountManager, sent alongside the lottery session fields.
        params.put("id", AccountManager.getInstance().getProductId());
        params.put("token", AccountManager.getInstance().getToken());
        // mobile and smsCode are optional: a null value leaves its field out, while an empty
        // string is still sent.
        if (mobile != null) {
            params.put("mobile", mobile);
        }
        if (smsCode != null) {
            params.put("smsCode", smsCode);
        }
        execute();
    }
}
