/*
 * Orders Integer option indexes by the odds that MatchInfo gives for this bet item's game at the
 * given position, with the lowest odds first.
 */
package com.netease.caipiao.common.util;

import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.Comparator;

final class OddsComparator implements Comparator {
	final MatchInfo matchInfo;
	final SportsBetItem betItem;
	final int position;

	OddsComparator(MatchInfo matchInfo, SportsBetItem betItem, int position) {
		this.matchInfo = matchInfo;
		this.betItem = betItem;
		this.position = position;
	}

	public int compare(Object target1, Object target2) {
		return compareOdds((Integer) target1, (Integer) target2);
	}

	public int compareOdds(Integer target1, Integer target2) {
		// Each odds string must parse as a float, or NumberFormatException escapes from the sort.
		float key1 = Float.parseFloat(matchInfo.getOddsNoMatterWhat(betItem.getGameEn(), position, target1));
		float key2 = Float.parseFloat(matchInfo.getOddsNoMatterWhat(betItem.getGameEn(), position, target2));
		int temp = Float.compare(key1, key2);
		// Equal odds fall back to descending index. For indexes 1 and 3 with the same odds, 3 - 1
		// = 2 > 0, so 3 sorts before 1.
		return temp == 0 ? (target2 - target1) : temp;
	}
}
