package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.Comparator;

/**
 * Orders matches by match day using its compareTo. A null match day throws NullPointerException,
 * and a non-MatchInfo throws ClassCastException.
 */
class MatchDayComparator implements Comparator {
    final MatchBetActivity activity;

    MatchDayComparator(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareMatchDay((MatchInfo) obj, (MatchInfo) obj2);
    }

    public int compareMatchDay(MatchInfo matchInfo, MatchInfo matchInfo2) {
        return matchInfo.getMatchDay().compareTo(matchInfo2.getMatchDay());
    }
}
