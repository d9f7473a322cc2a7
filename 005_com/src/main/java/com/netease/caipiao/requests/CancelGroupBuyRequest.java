/*
 * Cancels a group-buy order by sending its id with the session's account and session id to
 * group_cancel.html; CancelGroupBuyParser reads the reply.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.CancelGroupBuyParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class CancelGroupBuyRequest extends LotteryRequest {
    
    /**
     * The order id is passed on without any check.
     */
    public void cancelGroupOrder(String orderId) {
        this.path = "group_cancel.html";
        String user = AppContext.getInstance().getSession().getAccount();
        this.values.put("userName", user);
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        this.values.put("lotteryOrderId", orderId);
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new CancelGroupBuyParser();
    }
}
