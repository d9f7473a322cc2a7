package com.netease.caipiao.jjc.adapter;

import android.text.TextUtils;

import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.Comparator;

/**
 * A comparator class used to compare two matches.
 */
class MatchComparator implements Comparator<MatchInfo> {
	
	MatchComparator(MatchItemAdapter adapter){
		this.adapter = adapter;
	}
	
	final MatchItemAdapter adapter;

	@Override
	public int compare(MatchInfo match0, MatchInfo match1) {
		return compareMatches(match0, match1);
	}

	/**
	 * Compares two matches by match day and match order.
	 *
	 * @param match0 A match.
	 * @param match1 Another match.
	 * @return 0 if a match or the order of either match is missing, a negative
	 * integer to indicate that match0 should be sorted before match1, or a
	 * positive integer to indicate the opposite.
	 */
	public int compareMatches(MatchInfo match0, MatchInfo match1) {
		// Null matches, or a missing order on either match, compare equal.
		if(match0 == null ||match1 == null || match0.getMatchOrder() == null || match1.getMatchOrder() == null){
			return 0;
		}else if (!TextUtils.isEmpty(match0.getMatchDay()) && !TextUtils.isEmpty(match1.getMatchDay()) && (match0.getMatchOrder().length()>3) && (match1.getMatchOrder().length()>3))
        {
			// Both keys are the day followed by the order minus its first two characters, so
			// "ab001" adds "001". Comparison is plain string order.
			String str0 = match0.getMatchDay()+match0.getMatchOrder().substring(2);
			String str1 = match1.getMatchDay()+match1.getMatchOrder().substring(2);
            return str0.compareTo(str1);
        }else if(StringUtils.parseInt(match0.getMatchOrder(),-1)>0 && StringUtils.parseInt(match1.getMatchOrder(),-1)>0){
        	if(StringUtils.toNumber(match0.getMatchOrder()) > StringUtils.toNumber(match1.getMatchOrder())){
        		return 1;
        	}else if(StringUtils.toNumber(match0.getMatchOrder()) < StringUtils.toNumber(match1.getMatchOrder())){
        		return -1;
        	}else{
        		return 0;
        	}
		}else {
            return match0.getMatchOrder().compareTo(match1.getMatchOrder());
        }
	}

}
