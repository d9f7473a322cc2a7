/*
 * Loads one page of a shared order's stake numbers, 100 per page. It sends only the order id, page
 * number and page size, with no session data, and StakeNumbersParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.StakeNumbersParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 晒单单式列表
 *
 */
public class StakeNumberSharedOrderRequest extends AsyncRequest {
    int pageSize = 100;

    String orderId;
    int pageNum;

    public StakeNumberSharedOrderRequest(String orderId, int pageNum) {
       
        this.orderId = orderId;
        this.pageNum = pageNum;

    }

    @Override
    protected XmlResponseParser createHandler() {
        return new StakeNumbersParser();
    }

    /**
     * The page number is fixed at construction, so another page needs a new instance.
     */
    public void loadPage() {
        this.action = "myorderFromDBView_stakeNumberForSharedOrder.html";
        this.params.put("orderId", this.orderId);
        this.params.put("pageNum", "" + this.pageNum);
        this.params.put("pageSize", "" + this.pageSize);
        execute();
    }
}
