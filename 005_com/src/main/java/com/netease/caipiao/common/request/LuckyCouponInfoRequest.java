/*
 * Loads lucky coupon information in an encrypted request with no parameters, parsed by
 * SaleCouponInfoParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.SaleCouponInfoParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class LuckyCouponInfoRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new SaleCouponInfoParser();
    }

    public void loadLuckyCouponInfo() {
        encrypted = true;
        action = "luckyCoupon_info.html";
        execute();
    }
}
