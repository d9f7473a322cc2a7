/*
 * Starts an Alipay charge: chargeByAlipay fills the inherited params map, sets the action and a
 * fixed server address, then calls execute(), and an AlipayOrderInfoParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.parser.AlipayOrderInfoParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

public class AlipayChargeRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new AlipayOrderInfoParser();
    }

    public void chargeByAlipay(String userName, String chargeAmount, String lotteryOrderId) {
        this.action = "/alipay_chargeFee.html";
        params.put("product", AppInfo.getUserName());
        currentUrl = "http://api.lottery.example";
        // userName and chargeAmount are sent only when StringUtils.isEmpty says they are
        // non-empty, but lotteryOrderId is put on every call, even when null or empty.
        if (!StringUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        if (!StringUtils.isEmpty(chargeAmount)) {
            params.put("chargeAmount", chargeAmount);
        }
        params.put("lotteryOrderId", lotteryOrderId);
        execute();
    }
}
