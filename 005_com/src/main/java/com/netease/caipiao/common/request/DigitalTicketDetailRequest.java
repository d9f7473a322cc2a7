/*
 * Requests the e-ticket detail of a lottery order; OrderIssueDataParser reads the reply.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.OrderIssueDataParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class DigitalTicketDetailRequest extends BaseLotteryRequest {
    @Override
    protected XmlResponseParser createHandler() {
        return new OrderIssueDataParser();
    }

    /**
     * 电子票详情
     * @param orderId 彩票定单ID
     */
    public void loadTicketDetail(String orderId, int type) {
        this.action = "digitalticket_detail.html";
        // An empty orderId is left out of the request. type is sent on every call under the name
        // pageNumber as decimal text, so 2 becomes "2".
        if (!TextUtils.isEmpty(orderId)) {
            this.params.put("lotteryOrderId", orderId);
        }
        this.params.put("pageNumber", type + "");
        execute();
    }
}
