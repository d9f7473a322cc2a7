/*
 * Loads the follow-bet period data for one game through getFollowPeriods.html, and
 * FollowPeriodParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.FollowPeriodParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 获取游戏追号期数数据
 */
public class FollowPeriodsRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new FollowPeriodParser();
    }

    public void loadFollowPeriods(String gameEn) {
        this.action = "getFollowPeriods.html";
        // gameEn is put as given, with no empty check.
        params.put("gameEn", gameEn);
        execute();
    }
}
