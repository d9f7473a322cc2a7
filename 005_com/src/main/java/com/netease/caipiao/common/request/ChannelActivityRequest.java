/*
 * Fetches channel activity info: loadChannelActivity sets the action and calls execute(), and
 * ChannelActivityInfoParser from this package reads the JSON reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 获取渠道活动信息
 */
public class ChannelActivityRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new ChannelActivityInfoParser();
    }

    public void loadChannelActivity() {
        this.action = "getChannelActivityInfo.html";
        execute();
    }
}
