/*
 * Loads a shared order's detail for the session user. orderType is fixed at 1 and never changed,
 * so every reply goes through an OrderResponseParser built with type 1.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.order.parser.OrderResponseParser;

public class ShareOrderDetailRequest extends BaseLotteryRequest {
    private int orderType = 1;

    @Override
    protected XmlResponseParser createHandler() {
        return new OrderResponseParser(orderType);
    }

    public void loadShareOrderDetail(String shareOrderId) {
        action = "shareOrder_detail.html";

        String sessionId = AppState.getInstance().getUserSession().getId();
        String userName = AppState.getInstance().getUserSession().getUser();
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("orderId",shareOrderId);
        execute();
    }

}
