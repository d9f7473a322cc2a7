/*
 * A nine-match pick bet on the same base as SFCBetItem under game code football_9. It counts bets
 * only when exactly nine groups are filled, and its random bet fills nine random groups.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Random;

public class F9BetItem extends SFCBetItem {
    
    public F9BetItem(){
        this.gameCode = "football_9";
    }

    @Override
    public long getBetCount() {
        int bc = 0;
        long m = 1;
        for (int i = 0; i < groupCount; i++) {
            int t = (Integer) minimumCounts.get(i);
            if (((ArrayList) balls.get(i)).size() >= t) {
                m *= StringUtil.combination(t, ((ArrayList) balls.get(i)).size());
                ++bc;
            }
        }
        // Ten qualifying groups also yield 0, not a larger count.
        if (bc == 9)
            return m;
        return 0;
    }

    @Override
    public void randomBet(Long seed, int[] bits) {
        ArrayList<Integer> s = StringUtil.randomSelect(seed, groupCount, 9);           //获取随机数
        Random random = seed == null ? new Random() : new Random(seed);
        clear();
        for(int i = 0; i < s.size(); ++i){
            // Each chosen group gets one random pick from 0 to 2, drawn from a Random built from
            // the same seed.
            getChosenBalls(s.get(i)).add(Integer.valueOf(random.nextInt(3)));
        }
    }
    
}
