/*
 * Loads one page of the coupons that can be exchanged for credit, for the current session, and
 * reads the reply with CreditListParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.CreditListParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

/**
 * 获取余币兑换奖券列表
 */
public class CreditCouponListRequest extends BaseLotteryRequest {

    public void loadCreditCoupons(int pageNo, int pageCount) {

        this.encrypted = true;
        this.action = "coupon_viewAllCredit.html";

        String sessionId = AppState.getInstance().getUserSession().getId();
        String userName = AppState.getInstance().getUserSession().getUser();

        // Returns before execute() when the session id or user is empty; by then encrypted and the
        // action are already set. pageCount is sent under the name pageSize.
        if (StringUtils.isEmpty(sessionId) || StringUtils.isEmpty(userName)) {
            return;
        }

        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageCount + "");
        params.put("userName", userName);
        params.put("sessionId", sessionId);

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new CreditListParser();
    }
}
