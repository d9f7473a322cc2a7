/*
 * Cancels the use of a coupon on an order: cancelCoupon marks the request encrypted and sends the
 * session's user and id with the order type and order id; DefaultParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.DefaultParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 优惠红包：取消使用
 */
public class CouponCancelRequest extends BaseLotteryRequest {

    public void cancelCoupon(int orderType, String orderId) {

        this.encrypted = true;
        action = "doCoupon_couponCancel.html";

        // Both values come from the current AppState session, which must not be null here.
        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("orderType", orderType + "");
        params.put("orderId", orderId);

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new DefaultParser();
    }
}
