/*
 * Orders trend graphs by their period string, ignoring case.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.Comparator;

class TrendPeriodComparator implements Comparator {

    final TrendChartsActivity activity;

    TrendPeriodComparator(TrendChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        TrendGraphInfo g1 = (TrendGraphInfo) lhs;
        TrendGraphInfo g2 = (TrendGraphInfo) rhs;
        return comparePeriod(g1, g2);
    }

    public int comparePeriod(TrendGraphInfo g1, TrendGraphInfo g2) {
        // The comparison is by characters, not numbers: "100" sorts before "99", while digit-only
        // periods of equal length sort numerically.
        return g1.getPeriod().compareToIgnoreCase(g2.getPeriod());
    }
}
