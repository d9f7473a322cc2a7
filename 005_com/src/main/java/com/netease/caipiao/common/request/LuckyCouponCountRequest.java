/*
 * Requests the lucky coupon count for the current session user, with the user name as the only
 * parameter, and parses the reply with LuckCouponInfoParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.LuckCouponInfoParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class LuckyCouponCountRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new LuckCouponInfoParser();
    }
    
    public void loadLuckyCouponCount(){
        this.action="luckyCoupon_count.html";
        this.params.put("userName", AppState.getInstance().getUserSession().getUser());
        execute();
    }

}
