/*
 * Applies a period-list response for one game, or for all games when gameEn is null or empty. It
 * clears the pending token and the requesting flag, then marks the affected games with status 10.
 * On success it refreshes lotteryInfo, per-game statuses and the timing snapshots that
 * PeriodManager.run counts down from; on failure it records 11 for a timeout or 12 otherwise.
 * Listeners are notified last, after all state is updated.
 */
package plugin.playground;

import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.types.LotteryGame;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryInfo;

import java.util.ArrayList;
import java.util.List;

class PeriodRequestCallback implements LotteryRequestListener {
    private final String gameEn;
    final PeriodManager manager;

    public PeriodRequestCallback(PeriodManager manager, String gameEn)
    {
        this.manager = manager;
        this.gameEn = gameEn;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse result) {
        // Removes the same token that fetchPeriod added, so later fetches for this game, or any
        // fetch after a full one, can go ahead.
        if (AppUtils.isEmpty(gameEn))
            manager.pendingRequests.remove("all");
        else
            manager.pendingRequests.remove(gameEn);
        // Cleared for single-game requests too.
        manager.requesting = false;
        boolean all = true;
        if (gameEn != null)
            all = false;

        // Marks the requested games first. The success branch then overrides each game it handles,
        // and any game left at 10 is skipped by run().
        manager.setGameStatus(gameEn, 10);
        if (result.isSuccess()) {
            // A successful response must be a LotteryInfoRecord, or this cast throws.
            LotteryInfo info = ((LotteryInfoRecord)result).getInfo();
            List<String> changedGames = new ArrayList<String>();
            // A full fetch covers the fixed gameCodes plus standby games whose mobile type is
            // "android" or "all". A code in both lists is handled twice with the same data.
            if (TextUtils.isEmpty(gameEn)) {
                for (int i = 0; i < manager.gameCodes.length; ++i)
                    changedGames.add(manager.gameCodes[i]);

                for (LotteryGame game: info.getGames())
                    if (game.isStandby() && ("android".equals(game.getMobileType()) || "all".equals(game.getMobileType())))
                        changedGames.add(game.getGameEn());
            } else
                changedGames.add(gameEn);
            // One timestamp for every game in this response; PeriodManager.run subtracts elapsed
            // seconds from it.
            long nowTime = System.currentTimeMillis() / 1000;
            for (String game: changedGames) {
                LotteryGame gameInfo = info.getGameInfoByGameEn(game);
                // A period game missing from a response gets status 2 and a -1/-1 snapshot.
                // updateCurPeriod is still called, with null.
                if (gameInfo == null) {
                    if (LotteryGame.needPeriod(game)) {
                        manager.setGameStatus(game, 2);
                        PeriodTiming timing = manager.periodTimings.get(game);
                        if (timing == null) {
                            timing = new PeriodTiming();
                            manager.periodTimings.put(game, timing);
                        }
                        timing.requestTime = nowTime;
                        timing.secsRemaining = -1;
                        timing.nextPeriodTime = -1;
                    }
                    manager.lotteryInfo.updateCurPeriod(gameInfo);
                } else {
                    manager.lotteryInfo.updateCurPeriod(gameInfo);
                    manager.setGameStatus(game, gameInfo.getGameStatus());
                    if (LotteryGame.needPeriod(game)) {
                        PeriodTiming timing = manager.periodTimings.get(game);
                        if (timing == null) {
                            timing = new PeriodTiming();
                            manager.periodTimings.put(game, timing);
                        }

                        timing.requestTime = nowTime;
                        // With a current period, the snapshot copies both countdowns. Without one,
                        // a game not already at status 2 is marked 3 in both the manager and the
                        // game object. Its snapshot gets -1 for both values.
                        if (gameInfo.getCurPeriod() != null) {
                            timing.secsRemaining = gameInfo.getCurPeriod().getSecsRemaining();
                            timing.nextPeriodTime = gameInfo.getCurPeriod().getNextPeriodTime();
                        } else
                        {
                            if (gameInfo.getGameStatus() != 2) {
                                manager.setGameStatus(game, 3);
                                gameInfo.setGameStatus(3);
                            }
                            timing.secsRemaining = -1;
                            timing.nextPeriodTime = -1;
                        }
                    }
                }
            }
        } else {
            // For a full fetch gameEn is empty, so setGameStatus marks every period game with the
            // failure code.
            if (result.isTimeout())
                manager.setGameStatus(gameEn, 11);
            else
                manager.setGameStatus(gameEn, 12);
        }

        manager.notifyListeners(gameEn, result);
    }
}
