/*
 * Holds the data for one award-list row: the game, its period, match or period details, and a
 * highlight flag.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.jjc.types.MatchInfo;

class AwardInfoItem {
	String    gameEn;
	String    period;
	MatchInfo matchInfo;
	PeriodInfo periodInfo;
	boolean highlight;
}
