/*
 * Loads the detail of one order, choosing the parser from the order type before executing. The
 * follow and auto-follow variants add their extra id and then delegate to loadOrderDetail.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.order.parser.FollowOrderParser;
import com.netease.caipiao.common.order.parser.GroupOrderParser;
import com.netease.caipiao.common.order.parser.OrderResponseParser;

public class OrderDetailRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        // Returns whatever parser loadOrderDetail last stored in handler, so the result depends on
        // that method having set it.
        return handler;
    }

    public void loadOrderDetail(int orderType, String orderId) {
        action = "myorderFromDBView_detail.html";
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        params.put("type", orderType + "");
        params.put("orderId", orderId);
        // 根据type选择订单详情的解析器
        if (orderType == 1 || orderType == 6 || orderType == 5) {
            handler = new OrderResponseParser(orderType);
        } else if (orderType == 2 || orderType == 8
                || orderType == 9 || orderType == 11
                || orderType == 7) {
            handler = new FollowOrderParser();
        } else if (orderType == 3 || orderType == 4
                || orderType == 10) {
            handler = new GroupOrderParser();
        }
        execute();
    }

    public void loadFollowOrderDetail(int orderType, String lottOrderId, String followOrderId) {
        // The extra id is put first; loadOrderDetail only adds keys, so the id stays in the
        // request.
        if (!TextUtils.isEmpty(followOrderId)) {
            params.put("followOrderId", followOrderId);
        }
        loadOrderDetail(orderType, lottOrderId);
    }

    public void loadAutoFollowOrderDetail(int orderType, String lottOrderId, String autoFollowOrderId) {
        if (!TextUtils.isEmpty(autoFollowOrderId)) {
            params.put("autoFollowOrderId", autoFollowOrderId);
        }
        loadOrderDetail(orderType, lottOrderId);
    }
    
}
