/*
 * Queries football_showDcsfgg.html for results, parsed by ShengFuGuoGuanParser; isAward is "0" for
 * the unawarded call and "1" for the awarded one.
 */
package com.netease.caipiao.jjc.loader;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.ShengFuGuoGuanParser;

public class DcSfggRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new ShengFuGuoGuanParser();
    }

    public void requestDcSfggUnawarded() {
        action = "football_showDcsfgg.html";
        params.put("isAward", "0");
        execute();
    }

    public void requestDcSfggAwarded(String period) {
        action = "football_showDcsfgg.html";
        // With an empty period the key is omitted and the server picks the period.
        if (!TextUtils.isEmpty(period)) params.put("period", period);
        params.put("isAward", "1");
        execute();
    }
}
