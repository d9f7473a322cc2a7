/*
 * Fetches ticket details for an order, page by page, from a fixed base URL under
 * /ticket_detail.html and parses the XML reply with TicketDetailParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.parser.TicketDetailParser;

public class TicketDetailRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new TicketDetailParser();
    }
    
    public void requestTicketDetail(String userName, String orderId, String pageNumber) {
        action = "/ticket_detail.html";
        currentUrl = "http://lottery-service.example";
        // Each of the three values is added only when StringUtils.isEmpty rejects it, so absent
        // values leave their keys out, and the request still executes.
        if (!StringUtils.isEmpty((CharSequence) userName)) {
            params.put("userName", userName);
        }
        if (!StringUtils.isEmpty((CharSequence) orderId)) {
            params.put("orderId", orderId);
        }
        if (!StringUtils.isEmpty((CharSequence) pageNumber)) {
            params.put("pageNumber", pageNumber);
        }
        execute();
    }
}
