/*
 * Loads a page of the session user's orders, with optional history type, paging and game filters.
 * An integer order type is mapped onto prize-status or type parameters.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.order.parser.OrderListParser;
import com.netease.caipiao.common.util.StringUtils;

public class OrderListRequest extends BaseLotteryRequest {
    public void loadOrderList(int orderType, Integer pageNum, Integer pageSize, String historyType, String lotteryNick) {
        action = "myorderFromDBView.html";
        params.put("sessionId", AppState.getInstance().getUserSession().getId());
        params.put("userName", AppState.getInstance().getUserSession().getUser());
        if (historyType != null) {
            params.put("historyType", historyType);
        }
        if (pageNum != null) {
            params.put("pageNum", pageNum + "");
        }
        if (pageSize != null) {
            params.put("pageSize", pageSize + "");
        }
        if (!StringUtils.isEmpty(lotteryNick)){
        	params.put("gameEn", lotteryNick);
        }
        // Mapping: 0 adds no filter; 3 sends prizeStatus 2; 4 sends prizeStatus 0; 1 sends type 2;
        // 2 sends type 3; other values up to 100 add nothing.
        if (orderType != 0) {
            if (orderType == 3) {
                params.put("prizeStatus", "2");
            } else if (orderType == 4) {
                params.put("prizeStatus", "0");
            } else if (orderType == 1) {
                params.put("type", "2");
            } else if (orderType == 2) {
                params.put("type", "3");
            }
        }
        // Values above 100 carry the type directly as orderType minus 100, so 105 sends type "5".
        if (orderType > 100){
        	params.put("type", (orderType - 100) + "");
        }
        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new OrderListParser();
    }
}
