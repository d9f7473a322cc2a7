/*
 * Sorts MatchInfo items earliest match day first through compareTo on getMatchDay. A null match
 * day on the left-hand item throws NullPointerException, and non-MatchInfo arguments fail the cast
 * in compare.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.Comparator;

class MatchDayOrderComparator implements Comparator {
    final MatchBetActivity activity;

    MatchDayOrderComparator(MatchBetActivity matchBetActivity) {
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
