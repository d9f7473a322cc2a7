/*
 * Loads the notice for a shared order, sending the session user, session id and shared order id,
 * and reads the reply with ListResponseParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.ListResponseParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class ShareOrderNoticeRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new ListResponseParser();
    }

    public void loadShareOrderNotice(String shareOrderId) {
        action = "shareOrder_notice.html";
        String sessionId = AppState.getInstance().getUserSession().getId();
        String userName = AppState.getInstance().getUserSession().getUser();
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("shareOrderId",shareOrderId);
        execute();
    }

}
