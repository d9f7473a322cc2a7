/*
 * Loads the new-activity item list for the current user, and DiscoverConfigureParser reads the
 * reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.DiscoverConfigureParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 获取新活动条目列表
 */
public class NewActivityItemListRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new DiscoverConfigureParser();
    }

    public void loadNewActivityItems() {
        this.action = "lottery_newActivity_itemList.html";
        // The session's user goes out as userId and its id as userToken, so the session must not
        // be null here.
        params.put("userId", AppState.getInstance().getUserSession().getUser());
        params.put("userToken", AppState.getInstance().getUserSession().getId());
        execute();
    }
}
