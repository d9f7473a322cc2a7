/*
 * Seven-position digit bet: each position holds one or more digits from 0 to 9. A stake number is
 * seven space-separated tokens, and each token is the concatenation of that position's digits.
 * Parsing and serialization are inverses of each other over this format.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.types.StakeNumber;

import java.util.ArrayList;

public class QXCBetItem extends BetItem {
    public QXCBetItem() {
        super("qxc");
        this.init(this.ruleCode);
    }

    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        try {
            if(null != sn) {
                String betway = sn.getBetway();
                if ("SINGLE".equals(betway)
                        || "MULTIPLE".equals(betway)) {
                    // Tokens map to positions in order, and each character is one digit; e.g. "12
                    // 3 4 5 6 7 89" picks 1 and 2 for position 0 and 8 and 9 for position 6.
                    String[] codes = sn.getNumber().trim().split(" ");
                    for (int i = 0; i < codes.length; i++) {
                        String num = codes[i];
                        ArrayList<Integer> ball = new ArrayList<Integer>();
                        for (int j = 0; j < num.length(); j++)
                            ball.add(Integer.valueOf(Integer.valueOf(""
                                    + num.charAt(j))));
                        setChosenBalls(ball, i);
                    }
                    return true;
                }
            }
        }catch(Exception e) { }
        // A null stake, any other betway or a parse error all end here.
        return false;
    }

    @Override
    public String getStakeNumber(boolean simplified, String info) {
        // Digits of a position are joined without separators and positions are split by one space;
        // simplified and info play no part.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < groupCount; i++) {
            ArrayList<Integer> ballSel = getChosenBalls(i);
            for (int j = 0; j < ballSel.size(); j++) {
                sb.append(ballSel.get(j));
            }

            if (i != groupCount - 1)
                sb.append(" ");
        }
        return sb.toString();
    }
    
    @Override
    public void init(int rule) {
        // Seven positions of ten digits, each needing at least one.
        groupCount = 7;
        totalBallCounts.clear();
        minimumCounts.clear();
        for(int i=0; i<groupCount; i++ ) {
            totalBallCounts.add(10);
            minimumCounts.add(1);
        }
        if(balls.size()<groupCount) {
            balls.clear();
            for(int i=0; i<groupCount; i++ )
                balls.add(new ArrayList<Integer>());
        }
    }
}
