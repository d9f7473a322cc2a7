/*
 * Requests period data for a game. gameEn and ifCurrent are sent only when non-empty, and
 * totalStatusSupport is always 1; LotteryGameParser reads the reply.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.LotteryGameParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class PeriodNewRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new LotteryGameParser();
    }

    /**
     * Both arguments may be empty, and the request is still sent.
     */
    public void loadPeriodNew(String gameEn, String ifCurrent) {
        this.action = "periodNew.html";
        if (!TextUtils.isEmpty(gameEn)) {
            this.params.put("gameEn", gameEn);
        }
        if( !TextUtils.isEmpty(ifCurrent)){
            this.params.put("ifCurrent", ifCurrent);
        }
        this.params.put("totalStatusSupport", "1");
        execute();
    }
}
