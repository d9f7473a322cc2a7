/*
 * Orders AwardInfoItems by their game's count in the hall card frequency data, highest count
 * first.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.types.HallCardFrequence;

import java.util.Comparator;

class AwardInfoCardComparator implements Comparator {

	final AwardInfoActivity	activity;
	final HallCardFrequence	frequence;

	AwardInfoCardComparator(AwardInfoActivity activity, HallCardFrequence frequence) {
		this.activity = activity;
		this.frequence = frequence;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByCount((AwardInfoItem) lhs, (AwardInfoItem) rhs);
	}

	public int compareByCount(AwardInfoItem object1, AwardInfoItem object2) {
		// Negation reverses natural order, e.g. counts 5 and 2 give a negative result so the 5
		// sorts first; getCardCount must not return null here.
		return -frequence.getCardCount(object1.gameEn).compareTo(frequence.getCardCount(object2.gameEn));
	}

}
