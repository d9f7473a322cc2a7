/*
 * Response whose game list starts empty and is filled in place through the returned list. It
 * passes 48 to BaseResponse, as LotteryGameResponse does.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.LotteryJCGame;

import java.util.ArrayList;

public class JcGamesResponse extends BaseResponse {
    private ArrayList<LotteryJCGame> jcGames = new ArrayList<LotteryJCGame>();

    public JcGamesResponse() {
        super(48);
    }

    public ArrayList<LotteryJCGame> getJcGames() {
        return jcGames;
    }

}
