/*
 * Loads coupons for the current session: loadCouponList pages through all of the user's coupons,
 * with an optional status filter, and loadCouponForOrder asks which coupons fit an order of a
 * given game, buy type and total. Both methods mark the request encrypted, and CouponListParser
 * reads either reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.CouponListParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 优惠红包：获取优惠红包列表
 */
public class CouponListRequest extends BaseLotteryRequest {

    public void loadCouponList(int pageNo, int pageSize, Integer status) {

        this.encrypted = true;
        this.action = "coupon_viewAll.html";

        String sessionId = AppState.getInstance().getUserSession().getId();
        String userName = AppState.getInstance().getUserSession().getUser();

        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("userName", userName);
        params.put("sessionId", sessionId);

        // A null status leaves the field out, so no status filter is sent, while 0 is still sent
        // as "0".
        if (status != null) {
            params.put("status", status + "");
        }

        execute();
    }

    public void loadCouponForOrder(String gameType, int buyType, String totalAmount, int isNotSuit) {

        this.encrypted = true;
        this.action = "coupon.html";

        String sessionId = AppState.getInstance().getUserSession().getId();
        String userName = AppState.getInstance().getUserSession().getUser();

        params.put("userName", userName);
        params.put("sessionId", sessionId);
        // buyType goes out under the name orderType and totalAmount under totalMoney; truelyUsable
        // is fixed at "0" on every call.
        params.put("orderType", buyType + "");
        params.put("totalMoney", totalAmount);
        params.put("gameEn", gameType);
        params.put("truelyUsable", "0");
        params.put("isNotSuit ", isNotSuit + "");

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new CouponListParser();
    }
}
