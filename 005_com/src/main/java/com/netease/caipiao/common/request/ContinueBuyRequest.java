/*
 * Requests a repeat purchase of an earlier order, sending the order id, a numeric type and the
 * current session's id and user; ContinueBuyParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.ContinueBuyParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 续购
 */
public class ContinueBuyRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new ContinueBuyParser();
    }

    public void loadContinueBuy(String orderId, int type) {
        this.action = "myorderFromDBView_continueBuy.html";
        params.put("type", type + "");
        // The session is read from AppState with no null check, so a session must exist before
        // this call.
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("orderId", orderId);
        execute();
    }
}
