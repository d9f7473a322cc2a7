/*
 * Response holding a single LotteryGame, set after construction. It passes 48 to BaseResponse, the
 * same constant JcGamesResponse uses.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryGame;

public class LotteryGameResponse extends BaseResponse {
    private LotteryGame lotteryGame;

    public LotteryGameResponse() {
        super(48);
    }

    public LotteryGame getLotteryGame() {
        return lotteryGame;
    }

    public void setLotteryGame(LotteryGame lotteryGame) {
        this.lotteryGame = lotteryGame;
    }


}
