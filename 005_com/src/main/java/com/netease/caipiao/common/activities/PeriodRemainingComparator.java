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
    public int compare(Object obj, Object obj1) {
        // Elements must be String game codes; anything else throws ClassCastException.
        return compareRemainingTime((String) obj, (String) obj1);
    }

    // Games whose current period ends sooner come first; games without a current period go last
    public int compareRemainingTime(String s, String s1) {
        // The shared period info is read on every comparison, so a sort sees PeriodManager's state
        // at that moment.
        LotteryInfo lotteryinfo = PeriodManager.getInstance()
                .getLotteryInfo();
        LotteryGame lotterygame = lotteryinfo.getGameInfoByGameEn(s);
        LotteryGame lotterygame1 = lotteryinfo.getGameInfoByGameEn(s1);
        // Equal seconds give 0, and two games that both lack a current period
        // give 0.
        int i = 0;
        if (lotterygame == null || lotterygame1 == null
                || lotterygame.getCurPeriod() == null
                || lotterygame1.getCurPeriod() == null) {
            if (lotterygame1 != null && lotterygame1.getCurPeriod() != null)
                i = 1;
            else if (lotterygame != null && lotterygame.getCurPeriod() != null)
                i = -1;
        } else if (lotterygame.getCurPeriod().getSecsRemaining() < lotterygame1
                .getCurPeriod().getSecsRemaining())
            i = -1;
        else if (lotterygame.getCurPeriod().getSecsRemaining() > lotterygame1
                .getCurPeriod().getSecsRemaining())
            i = 1;
        return i;
    }

}
