/*
 * Loads red-packet activity info with no extra parameters: loadHongbaoActivity sets the action and
 * calls execute(), and CouponActivityParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.CouponActivityParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 获取红包活动信息
 */
public class HongbaoActivityRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new CouponActivityParser();
    }

    public void loadHongbaoActivity() {
        action = "ac_getHongbaoActivityInfo.html";
        execute();
    }
}
