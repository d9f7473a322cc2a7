/*
 * Models a seven-position digit ticket: init makes seven groups of 10 digits, each needing at
 * least one pick. The stake text packs each group's digits together and separates groups with
 * spaces, a format fromStakeNumber reads back.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.common.types.StakeNumber;

import java.util.ArrayList;

public class QXCBetItem extends BetItem {

    CharSequence[] ruleNames = {
            "七星彩",
    };

    /**
     * Label for a single bet; getRuleDescInOrder switches to defaultWayLabel once more than one
     * bet is counted.
     */
    CharSequence singleRuleDesc = "单式";

    public QXCBetItem(String gameEn) {
        super(gameEn);
        ruleDescChoices = ruleNames;
        init(ruleCode);
    }

    public QXCBetItem() {
        super("qxc");
        ruleDescChoices = ruleNames;
        init(ruleCode);
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        return getBetCount() > 1 ? defaultWayLabel : singleRuleDesc;
    }

    @Override
    public void init(int ruleCode) {
        // maximumCounts is left unchanged, and existing lists are kept when there are already
        // seven or more.
        groupCount = 7;
        totalBallCounts.clear();
        minimumCounts.clear();
        for (int i = 0; i < groupCount; i++) {
            totalBallCounts.add(10);
            minimumCounts.add(1);
        }
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    @Override
    public String getStakeNumber(boolean query, String split) {
        StringBuffer stakenumber = new StringBuffer();
        // Each group's digits are appended in list order with no separator, and a space follows
        // every group except the last, so picks {1, 3} then {5} begin "13 5".
        for (int i = 0; i < groupCount; i++) {
            ArrayList<Integer> balls = getChosenBalls(i);
            for (int j = 0; j < balls.size(); j++) {
                stakenumber.append(balls.get(j));
            }
            if (i != groupCount - 1)
                stakenumber.append(" ");
        }
        return stakenumber.toString();
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakenumber) {
        try {
            if (stakenumber == null) return false;
            String betway = stakenumber.getBetway();
            // Only SINGLE and MULTIPLE stakes are accepted. Each space-separated token becomes one
            // group, one digit per character, so "13" fills a group with 1 and 3. A non-digit
            // character throws and returns false through the catch, while earlier groups stay set.
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                String[] balls = stakenumber.getNumber().trim().split(" ");
                for (int i = 0; i < balls.length; i++) {
                    ArrayList<Integer> list = new ArrayList<Integer>();
                    for (int j = 0; j < balls[i].length(); j++) {
                        list.add(Integer.parseInt(""+balls[i].charAt(j)));
                    }
                    setChosenBalls(list, i);
                }
                return true;
            } else
                return false;
        } catch (Exception ex) {
        }
        return false;
    }
}
