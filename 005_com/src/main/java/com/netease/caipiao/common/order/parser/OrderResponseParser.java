/*
 * Parses a single-order response. When an order, recvOrder or sendOrder element starts, it hands
 * the same pull parser to a new LotteryOrderParser built with this parser's order type. The result
 * is stored on the response that createResponse returns.
 */
package com.netease.caipiao.common.order.parser;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LotteryOrderResponse;

import org.kxml2.io.KXmlParser;

public class OrderResponseParser extends XmlResponseParser {

    LotteryOrderResponse response = new LotteryOrderResponse(61);

    int orderType = -1;

    public OrderResponseParser(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public BaseResponse createResponse() {
        return response;
    }

    @Override
    protected void onStartTag(KXmlParser xmlPullParser) {
        super.onStartTag(xmlPullParser);
        if ("order".equals(elementName) || "recvOrder".equals(elementName) || "sendOrder".equals(elementName)) {
            response.lotteryOrder = new LotteryOrderParser(orderType).parse(xmlPullParser);
        }
    }
}
