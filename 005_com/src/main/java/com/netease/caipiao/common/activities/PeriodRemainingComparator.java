/*
 * Orders game codes by how soon each game's current period closes. It reads the shared period info
 * from PeriodManager on every comparison. Because the Comparator is raw, each element must be a
 * String or the cast throws.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryInfo;

import java.util.Comparator;

class PeriodRemainingComparator implements Comparator {

    final PaySuccessedGuideActivity activity;
    
    PeriodRemainingComparator(PaySuccessedGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(Object first, Object second) {
        return compareRemainingTime((String) first, (String) second);
    }

    // Games whose current period ends sooner come first; games without a current period go last
    public int compareRemainingTime(String gameEn, String otherGameEn) {
        LotteryInfo lotteryInfo = PeriodManager.getInstance()
                .getLotteryInfo();
        LotteryGame game = lotteryInfo.getGameInfoByGameEn(gameEn);
        LotteryGame otherGame = lotteryInfo.getGameInfoByGameEn(otherGameEn);
        // Equal seconds give 0, and two games that both lack a current period
        // give 0.
        int result = 0;
        if (game == null || otherGame == null
                || game.getCurPeriod() == null
                || otherGame.getCurPeriod() == null) {
            // When either side lacks a game or a current period, the side that has one sorts
            // first. For example, a missing first game against a second with 300 seconds left
            // gives 1, which places the missing game after it.
            if (otherGame != null && otherGame.getCurPeriod() != null)
                result = 1;
            else if (game != null && game.getCurPeriod() != null)
                result = -1;
        } else if (game.getCurPeriod().getSecsRemaining() < otherGame
                .getCurPeriod().getSecsRemaining())
            result = -1;
        else if (game.getCurPeriod().getSecsRemaining() > otherGame
                .getCurPeriod().getSecsRemaining())
            result = 1;
        return result;
    }

}
