/*
 * XML parser for ac_order.html replies. It builds an ActivityInfoResponse and copies the trimmed
 * text of the epayUrl element into its epay URL.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;

class OrderResponseParser extends XmlResponseParser {
    final ActivityRequest request;

    OrderResponseParser(ActivityRequest r) {
        request = r;
    }

    @Override
    public BaseResponse createResponse() {
        return new ActivityInfoResponse();
    }

    @Override
    protected void onText(org.kxml2.io.KXmlParser xmlPull) {
        // The base class processes the text first; only text inside epayUrl is then kept, and text
        // from other elements falls through.
        super.onText(xmlPull);
        String xmlText = xmlPull.getText().trim();
        if ("epayUrl".equals(elementName)) {
            ((ActivityInfoResponse)response).setEpayUrl(xmlText);
        }
    }
}
