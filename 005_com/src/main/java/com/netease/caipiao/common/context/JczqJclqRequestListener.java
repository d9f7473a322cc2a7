/*
 * Handles the football and basketball request sent by PeriodManager.fetchFootballGames. Both jczq
 * and jclq are reset to status 2. On success each returned game is added to the shared LotteryInfo
 * and listeners are notified with a null game name. A network or server error sets both to 11 or
 * 12 without notifying anyone.
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.jjc.response.JcGamesResponse;

import java.util.List;

class JczqJclqRequestListener implements RequestCallback {
    final PeriodManager manager;

    JczqJclqRequestListener(PeriodManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        manager.gameStatuses.put("jczq", 2);
        manager.gameStatuses.put("jclq", 2);
        if (response.isSuccessful()) {
            JcGamesResponse jc = (JcGamesResponse) response;
            List<? extends LotteryGame> games = jc.getJcGames();
            for (LotteryGame game : games) {
                manager.lotteryInfo.addGame(game);
                // Keyed by each game's own name, so a kind absent from the response keeps status
                // 2.
                manager.gameStatuses.put(game.getGameEn(), game.getGameStatus());
            }
            manager.notifyPeriodListeners(null, response);
        } else if (response.isNetworkError()) {
            manager.gameStatuses.put("jczq", 11);
            manager.gameStatuses.put("jclq", 11);
        } else if (response.isServerError()) {
            manager.gameStatuses.put("jczq", 12);
            manager.gameStatuses.put("jclq", 12);
        } else {
            manager.gameStatuses.put("jczq", 2);
            manager.gameStatuses.put("jclq", 2);
        }
    }
}
