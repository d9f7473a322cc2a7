/*
 * Fetches the common client configuration for the navigation bottom alert, parsed with
 * LuckyBuyNewActivityParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.LuckyBuyNewActivityParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class NaviBottomAlertRequest extends BaseLotteryRequest {
	
    @Override
    protected XmlResponseParser createHandler() {
        return new LuckyBuyNewActivityParser();
    }
    
    public void fetchNaviBottomAlert() {
    	action = "clientCommonConfig_getNaviBottomAlert.html";
    	execute();
    }
}
