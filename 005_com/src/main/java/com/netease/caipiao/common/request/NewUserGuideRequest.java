/*
 * Fetches the new-user guide content with no parameters and parses it with
 * NewUserAideLotteryParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.NewUserAideLotteryParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 新手指南
 */
public class NewUserGuideRequest extends BaseLotteryRequest {
    @Override
    protected XmlResponseParser createHandler() {
        return new NewUserAideLotteryParser();
    }

    public void showNewUserGuide() {
        action = "newUserGuide_newVer.html";
        execute();
    }
}
