/*
 * Loads the bonus data of one game from getSingleBonus.html, with gameEn sent without an empty
 * check, and GameBonusParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.GameBonusParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 获取游戏奖金数据
 */
public class SingleBonusRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new GameBonusParser();
    }

    public void loadSingleBonus(String gameEn) {
        this.action = "getSingleBonus.html";
        params.put("gameEn", gameEn);
        execute();
    }
}
