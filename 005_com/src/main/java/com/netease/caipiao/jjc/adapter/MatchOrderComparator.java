/*
 * Raw Comparator that casts both arguments to MatchInfo and orders them by match order, using the
 * match day when both have one.
 */
package com.netease.caipiao.jjc.adapter;

import android.text.TextUtils;

import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.Comparator;

class MatchOrderComparator implements Comparator {

	final BaseMatchAdapter adapter;

	MatchOrderComparator(BaseMatchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public int compare(Object first, Object second) {
		return compareOrder((MatchInfo) first, (MatchInfo) second);
	}

	// Orders by match day plus order suffix, else numerically by order, else by order text
	public int compareOrder(MatchInfo match, MatchInfo other) {
		int result = -1;
		// A null match, or a null order on either match, counts as equal.
		if (match == null || other == null || match.getMatchOrder() == null || other.getMatchOrder() == null) {
			result = 0;
		} else if(!TextUtils.isEmpty(match.getMatchDay()) && !TextUtils.isEmpty(other.getMatchDay()) && match.getMatchOrder().length()>3 && other.getMatchOrder().length()>3 ){
			result = (match.getMatchDay() + match.getMatchOrder().substring(2)).compareTo(other.getMatchDay() + other.getMatchOrder().substring(2));	
		}else if (StringUtils.parseInt(match.getMatchOrder(), -1) <= 0 || StringUtils.parseInt(other.getMatchOrder(), -1) <= 0){
			result = match.getMatchOrder().compareTo(other.getMatchOrder());
		} else {
			// Greater gives 1 and equal gives 0; otherwise result stays -1. For example, 9 against
			// 10 gives -1.
			if(StringUtils.parseNumber(match.getMatchOrder())>StringUtils.parseNumber(other.getMatchOrder()))
				result = 1;
			else if(StringUtils.parseNumber(match.getMatchOrder())>=StringUtils.parseNumber(other.getMatchOrder()))
				result = 0;
		}
		return result;
	}
}
