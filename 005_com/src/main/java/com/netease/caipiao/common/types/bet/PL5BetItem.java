/*
 * Narrows the QXCBetItem layout from seven digit groups to five, each choosing among 10 digits
 * with at least one pick; the inherited stake text and parsing then loop over five groups.
 */
package com.netease.caipiao.common.types.bet;

import java.util.ArrayList;

public class PL5BetItem extends QXCBetItem {

    CharSequence[] ruleNames3 = { "排列5", };

    public PL5BetItem(String gameEn) {
        super(gameEn);
        ruleDescChoices = ruleNames3;
        // QXCBetItem's constructor already calls init, which dispatches here, so this second call
        // finds five lists and keeps them.
        init(ruleCode);
    }

    public PL5BetItem() {
        super("pl5");
        ruleDescChoices = ruleNames3;
        init(ruleCode);
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }

    @Override
    public void init(int ruleCode) {
        groupCount = 5;
        totalBallCounts.clear();
        minimumCounts.clear();
        for (int i = 0; i < groupCount; i++) {
            totalBallCounts.add(10);
            minimumCounts.add(1);
        }
        // maximumCounts is left unchanged, and existing lists and their picks are kept when there
        // are already five or more.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }
}
