/*
 * Asks a fixed API host to check an Alipay gateway signature and parses the answer with
 * VerifSignParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.VerifSignParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

public class AlipayValidateRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new VerifSignParser();
    }

    public void validateAlipaySign(String gateSource, String gateSign) {
        action = "/alipay_validateSign.html";
        currentUrl = "http://api.service.example";
        // An empty source or sign value is left out of the request instead of being sent blank.
        if (!StringUtils.isEmpty(gateSource)) {
            params.put("gateSource", gateSource);
        }
        if (!StringUtils.isEmpty(gateSign)) {
            params.put("gateSign", gateSign);
        }
        execute();
    }

}
