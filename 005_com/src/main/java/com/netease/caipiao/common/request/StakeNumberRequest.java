/*
 * Loads one page of an order's stake numbers for the logged-in user, 100 per page. It uses the
 * order id and page number given at construction, and StakeNumbersParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.StakeNumbersParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class StakeNumberRequest extends AsyncRequest {

    /**
     * Fixed page size sent with every page request.
     */
    int pageSize = 100;

    String orderId;
    int pageNum;

    public StakeNumberRequest(String orderId, int pageNum) {

        this.orderId = orderId;
        this.pageNum = pageNum;

    }

    @Override
    protected XmlResponseParser createHandler() {
        return new StakeNumbersParser();
    }

    /**
     * Each call puts the same keys and values again, so calling it twice on one instance asks for
     * the same page.
     */
    public void loadPage() {
        this.action = "myorderFromDBView_stakeNumber.html";
        this.params.put("sessionId", AppState.getInstance().getUserSession()
                .getId());
        this.params.put("userName", AppState.getInstance().getUserSession()
                .getUser());
        this.params.put("orderId", this.orderId);
        this.params.put("pageNum", "" + this.pageNum);
        this.params.put("pageSize", "" + this.pageSize);
        execute();
    }
}
