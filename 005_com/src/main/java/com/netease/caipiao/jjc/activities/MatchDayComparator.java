/*
 * Orders MatchInfo items by ascending match day, using the compareTo of the value getMatchDay
 * returns. compare casts both arguments to MatchInfo, so sorting items of another type fails with
 * ClassCastException.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.Comparator;

class MatchDayComparator implements Comparator {
    final MatchBetActivity activity;

    MatchDayComparator(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareMatchDay((MatchInfo) lhs, (MatchInfo) rhs);
    }

    public int compareMatchDay(MatchInfo lhs, MatchInfo rhs) {
        return lhs.getMatchDay().compareTo(rhs.getMatchDay());
    }
}
