/*
 * Sends the A/B test classification request with the device id, and with the user name only when a
 * user is logged in; ABTestParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.ABTestParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class ClassifyAbTestRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new ABTestParser();
    }

    public void loadClassifyAbTest()
    {
        this.action = "classifyABTest.html";
        // An empty user name is left out rather than sent blank.
        if(!StringUtils.isEmpty(AppState.getInstance().getUserSession().getUser())){
            this.params.put("userName", AppState.getInstance().getUserSession().getUser());
        }
        this.params.put("deviceId", AppState.getInstance().getSettingsCache().getDeviceId());
        execute();
    }

}
