/*
 * Fetches the details of one follow-bet order, sent as followId with the session's credentials,
 * for FollowDetailParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.FollowDetailParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class FollowDetailRequest extends LotteryRequest {
    
    public void viewDetail(String orderId) {
        // Only null is rejected; an empty id is still sent.
        if(orderId == null)
            return;
        
        this.path = "followbuy/query_detail.html";
        this.values.put("followId", orderId);
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        this.values.put("userName", AppContext.getInstance().getSession().getAccount());
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new FollowDetailParser();
    }
}
