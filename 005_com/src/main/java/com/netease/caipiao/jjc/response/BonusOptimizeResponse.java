/*
 * Response holder for a BonusOptimizeParserJson value. It passes the constant 121 to BaseResponse
 * and is filled through its setter after construction.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.BonusOptimizeParserJson;

public class BonusOptimizeResponse extends BaseResponse {
    BonusOptimizeParserJson bonusOptimize;

    public BonusOptimizeResponse() {
        super(121);
    }

    public BonusOptimizeParserJson getBonusOptimize() {
        return bonusOptimize;
    }

    public void setBonusOptimize(BonusOptimizeParserJson bonusOptimize) {
        this.bonusOptimize = bonusOptimize;
    }
}
