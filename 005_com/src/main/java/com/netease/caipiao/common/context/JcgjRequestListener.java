/*
 * Handles the champion-game request from PeriodManager.fetchJcgjGames. The jcgj status is first
 * set to 2. On success the returned game is added to the shared LotteryInfo and its own status
 * replaces that; a network error gives 11, a server error 12, and anything else leaves 2.
 * Listeners are notified with a null game name whatever the outcome.
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.jjc.response.LotteryGameResponse;

class JcgjRequestListener implements RequestCallback {
    final PeriodManager manager;

    JcgjRequestListener(PeriodManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        manager.gameStatuses.put("jcgj", 2);

        if (response.isSuccessful()) {
            LotteryGameResponse game = (LotteryGameResponse) response;
            LotteryGame info = game.getLotteryGame();
            manager.lotteryInfo.addGame(game.getLotteryGame());
            manager.gameStatuses.put("jcgj", info.getGameStatus());
        } else if (response.isNetworkError())
            manager.gameStatuses.put("jcgj", 11);
        else if (response.isServerError())
            manager.gameStatuses.put("jcgj", 12);
        else
            manager.gameStatuses.put("jcgj", 2);
        manager.notifyPeriodListeners(null, response);
    }
}
