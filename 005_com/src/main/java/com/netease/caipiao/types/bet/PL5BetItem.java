/*
 * Digit bet built on the QXC item but with five positions instead of seven, under game code pl5;
 * the stake format and parsing come from the parent.
 */
package com.netease.caipiao.types.bet;

import java.util.ArrayList;

public class PL5BetItem extends QXCBetItem {
	public PL5BetItem() {
		super();
		gameCode = "pl5";
		this.init(ruleCode);
	}
	
	@Override
	public void init(int rule) {
		groupCount = 5;
		totalBallCounts.clear();
		minimumCounts.clear();
		// Each of the five positions offers ten digits and needs at least one.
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
