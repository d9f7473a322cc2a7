/*
 * Keeps a fourteen-match pick in which every group holds up to three result indexes, and converts
 * it to and from a space-separated stake string. Construction sets the description choices and
 * then calls init, which sizes the groups. fromStakeNumber fills the groups through
 * setChosenBalls, and getStakeNumber reads them back through getChosenBalls, writing "-" for an
 * empty group.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.common.types.StakeNumber;

import java.util.ArrayList;

public class SFCBetItem extends BetItem {
    CharSequence[] resultNames = {"胜负彩"};
    CharSequence singleLabel = "单式";

    /**
     * Both constructors assign ruleDescChoices before init; init ignores the rule code it is
     * given.
     */
    public SFCBetItem() {
        super("football_sfc");
        ruleDescChoices = resultNames;
        init(ruleCode);
    }

    public SFCBetItem(String lotteryId) {
        super(lotteryId);
        ruleDescChoices = resultNames;
        init(ruleCode);
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        // A bet count above one returns the general defaultWayLabel; one or zero gives
        // singleLabel.
        if (getBetCount() > 1) {
            return defaultWayLabel;
        } else {
            return singleLabel;
        }
    }

    @Override
    public void init(int defaultRuleCode) {
        groupCount = 14;
        // Each of the 14 groups offers 3 balls with a minimum of one; maximumCounts is cleared and
        // not refilled.
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();
        for (int i = 0; i < groupCount; i++) {
            totalBallCounts.add(3);
            minimumCounts.add(1);
        }
        // Existing groups are kept when there are already enough, so selections survive a repeated
        // init; only a list that is too short is rebuilt with empty groups.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                ArrayList<Integer> group = new ArrayList<Integer>();
                balls.add(group);
            }
        }
    }

    @Override
    public boolean isSports() {
        return true;
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber != null) {
                String betway = stakeNumber.getBetway();
                // Only SINGLE and MULTIPLE stakes are parsed; any other betway, a null stake or an
                // exception gives false.
                if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                    String number = stakeNumber.getNumber().trim();
                    String[] inputs = number.split(" ");
                    for (int i = 0; i < inputs.length; i++) {
                        ArrayList<Integer> indexes = new ArrayList<Integer>();
                        // A "-" token leaves that match's group empty, but setChosenBalls is still
                        // called for it.
                        if (!inputs[i].equals("-")) {
                            for (int j = 0; j < inputs[i].length(); j++) {
                                char b = inputs[i].charAt(j);
                                int index = 0;
                                // '1' becomes index 1, '0' index 2, and any other character, such
                                // as '3', index 0; for example "31 - 0" sets group 0 to [0, 1],
                                // group 1 to [] and group 2 to [2].
                                if (b == '1') {
                                    index = 1;
                                } else if (b == '0') {
                                    index = 2;
                                }
                                indexes.add(index);
                            }
                        }
                        setChosenBalls(indexes, i);
                    }
                    return true;
                }
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public String getStakeNumber(boolean includeRuleInIdent, String interval) {
        // ball indexes 0, 1, 2 are written as results 3, 1, 0
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < groupCount; i++) {
            ArrayList<Integer> indexes = getChosenBalls(i);
            // Groups are joined by single spaces with none after the last, so groups [0, 1], []
            // and [2] start the string as "31 - 0".
            String names[] = {"3", "1", "0",};
            if (indexes.size() == 0) {
                sb.append("-");
            } else {
                for (int j = 0; j < indexes.size(); j++) {
                    int index = indexes.get(j);
                    String name = names[index];
                    sb.append(name);
                }
            }
            if (i != groupCount - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
