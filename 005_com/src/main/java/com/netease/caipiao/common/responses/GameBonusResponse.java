/*
 * Exposes a single public GameBonus field that stays null until a caller assigns it.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.bet.GameBonus;

public class GameBonusResponse extends BaseResponse {

    public GameBonus gameBonus;

    public GameBonusResponse() {
        super(77);
    }
}
