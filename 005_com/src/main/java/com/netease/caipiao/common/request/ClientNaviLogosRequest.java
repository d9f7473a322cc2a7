/*
 * Fetches the navigation tab icon data with no extra parameters; loadNaviLogos sets the action and
 * calls execute(), and ClientTabLogoParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.ClientTabLogoParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 获取导航图标信息
 */
public class ClientNaviLogosRequest extends BaseLotteryRequest{

    @Override
    protected XmlResponseParser createHandler() {
        return new ClientTabLogoParser();
    }

    public void loadNaviLogos(){
        this.action = "getClientNaviLogos.html";
        execute();
    }
}
