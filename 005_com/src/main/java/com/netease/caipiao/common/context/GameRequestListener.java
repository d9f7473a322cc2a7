/*
 * Handles the result of a lottery period request sent by PeriodManager.fetchLottery, either for
 * one game or, with a null name, for all games. It clears the pending-request marker and marks the
 * affected games as loading. On success it walks the returned LotteryInfo to update each game's
 * current period, status and PeriodTiming snapshot in the manager's shared maps. Failures set
 * status 11 or 12, and registered period listeners are notified in every case.
 */
package com.netease.caipiao.common.context;

import android.text.TextUtils;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LotteryPeriodInfoResponse;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryInfo;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GameRequestListener implements RequestCallback {
    final PeriodManager manager;
    private final String gameEn;

    public GameRequestListener(PeriodManager manager, String gameEn) {
        this.manager = manager;
        this.gameEn = gameEn;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Uses the same key mapping as fetchLottery, where a null or empty name becomes "all", so
        // that a new request for this key can be sent.
        if (StringUtils.isEmpty(gameEn))
            manager.pendingRequests.remove("all");
        else
            manager.pendingRequests.remove(gameEn);
        // Clearing this lets the next refreshAll run the full reload again.
        manager.initialized = false;
        boolean fetchAll = (gameEn == null);

        // Status 10 is set first and is overwritten below per game or by the error branches. An
        // empty name applies it to every cached game that needs periods.
        manager.setGameStatus(gameEn, 10);

        if (response.isSuccessful()) {
            LotteryPeriodInfoResponse resp = (LotteryPeriodInfoResponse) response;
            LotteryInfo lotteryInfo = resp.getLotteryInfo();

            List<String> games = new ArrayList<String>();

            // For a batch request, the list holds every cached game plus the standby games whose
            // mobile type is android or all.
            if (TextUtils.isEmpty(gameEn)) {
                List<GameSummary> summaries = GameSummaryCache.getInstance().getAllSummaries();
                for (int i = 0; i < summaries.size(); i++)
                    games.add(summaries.get(i).getGameEn());

                for (LotteryGame game : lotteryInfo.getGames()) {
                    if (game.isStandby() && ("android".equals(game.getMobileType()) || "all".equals(game.getMobileType()))) {
                        games.add(game.getGameEn());
                    }
                }
            } else
                games.add(gameEn);

            // Seconds since the epoch, the unit PeriodManager.run uses when it subtracts elapsed
            // time from the snapshot.
            long now = System.currentTimeMillis() / 1000;
            Iterator<String> it = games.iterator();
            while (it.hasNext()) {
                String name = it.next();

                LotteryGame gameInfo = lotteryInfo.getGameInfoByGameEn(name);
                // In a null-name batch request, a game that uses periods but is missing from the
                // response gets status 2 and timings of -1, which the ticker treats as having no
                // period.
                if (gameInfo == null) {
                    if (fetchAll && LotteryGame.needPeriod(name)) {
                        manager.setGameStatus(name, 2);
                        PeriodTiming timing = manager.periodTimes.get(name);
                        if (timing == null) {
                            timing = new PeriodTiming();
                            manager.periodTimes.put(name, timing);
                        }
                        timing.lastFetchTime = now;
                        timing.secsRemaining = -1;
                        timing.nextPeriodTime = -1;
                    }
                    manager.lotteryInfo.updateCurPeriod(gameInfo);
                    continue;
                }
                manager.lotteryInfo.updateCurPeriod(gameInfo);

                manager.setGameStatus(name, gameInfo.getGameStatus());
                if (LotteryGame.needPeriod(name)) {
                    PeriodTiming timing = manager.periodTimes.get(name);
                    if (timing == null) {
                        timing = new PeriodTiming();
                        manager.periodTimes.put(name, timing);
                    }
                    // The snapshot lets run() derive the countdown from elapsed time: 120 seconds
                    // left when fetched at t=1000 reads 90 at t=1030.
                    timing.lastFetchTime = now;
                    if (gameInfo.getCurPeriod() != null) {
                        timing.secsRemaining = gameInfo.getCurPeriod().getSecsRemaining();
                        timing.nextPeriodTime = gameInfo.getCurPeriod().getNextPeriodTime();
                    } else {
                        // no current period: mark as "no period" unless sale is stopped
                        if (gameInfo.getGameStatus() != 2) {
                            manager.setGameStatus(name, 3);
                            gameInfo.setGameStatus(3);
                        }
                        timing.secsRemaining = -1;
                        timing.nextPeriodTime = -1;
                    }
                }
            }
        } else if (response.isNetworkError()) {
            manager.setGameStatus(gameEn, 11);

        } else {
            manager.setGameStatus(gameEn, 12);
        }
        manager.notifyPeriodListeners(gameEn, response);
    }

}
