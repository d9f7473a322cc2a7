/*
 * Claims a new lucky coupon for the session user, identifying the client by the product id and
 * token held by AccountManager; TakeLuckCouponParser reads the result.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.TakeLuckCouponParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.urs.account.AccountManager;

public class LuckyCouponTakeNew extends BaseLotteryRequest {
	
    @Override
    protected XmlResponseParser createHandler() {
        return new TakeLuckCouponParser();
    }
    
    public void takeLuckyCoupon(){
        action = "luckyCoupon_takeNew.html";
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("id", AccountManager.getInstance().getProductId());
        params.put("token", AccountManager.getInstance().getToken());
        execute();
    }

}
