/*
 * Fourteen-match result bet in which each match is a group of three outcomes. A stake number is
 * fourteen space-separated tokens that use the characters 3, 1 and 0, with "-" for a match with no
 * choice. Parsing maps those characters to indices 0, 1 and 2, and serialization maps them back.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.types.StakeNumber;

import java.util.ArrayList;

public class SFCBetItem extends BetItem {
	public SFCBetItem() {
		super("football_sfc");
		this.init(ruleCode);
	}

    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        try {
            if(null != sn) {
                String betway = sn.getBetway();
                if("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                    String nums[] = sn.getNumber().trim().split(" ");
                    for(int i=0;i<nums.length; i++) {
                        String num = nums[i];
                        ArrayList<Integer> ball = new ArrayList<Integer>();
                        // "-" leaves the match with an empty selection.
                        if(num.equals("-")) {}
                        else
                            for(int j=0;j<num.length(); j++) {
                                char c = num.charAt(j);
                                // '1' becomes index 1 and '0' becomes index 2; every other
                                // character, including '3', becomes index 0, e.g. "31" gives [0,
                                // 1].
                                ball.add(c=='1'? 1: (c=='0'? 2: 0));
                            }
                        setChosenBalls(ball, i);
                    }
                    return true;
                }
            }
        }catch(Exception e) {}
        return false;
    }

	@Override
	public String getStakeNumber(boolean simplified, String info) {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < groupCount; i++) {
			ArrayList<Integer> ballSel = getChosenBalls(i);
            // Index 0 writes "3", 1 writes "1" and 2 writes "0", the reverse of the parsing map.
            String pr[] = {"3", "1", "0"};
            // An empty match is written as "-", so the output always has one token per match.
            if(ballSel.size()==0) 
                sb.append("-");
            else
                for(int j = 0; j < ballSel.size(); j++) {
                    sb.append(pr[ballSel.get(j)]);
                }
			
			if(i != groupCount - 1)
				sb.append(" ");
		}
		return sb.toString();
	}

	@Override
	public void init(int rule) {
		// Fourteen matches, each with three outcomes and at least one required.
		groupCount = 14;
		totalBallCounts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		for(int i=0; i<groupCount; i++ ) {
			totalBallCounts.add(3);
			minimumCounts.add(1);
		}
		if(balls.size()<groupCount) {
			balls.clear();
			for(int i=0; i<groupCount; i++ )
				balls.add(new ArrayList<Integer>());
		}
	}
	
	@Override
	public boolean isSports() {
		// Reports this item as a sports bet to callers that branch on the flag.
		return true;
	}
}
