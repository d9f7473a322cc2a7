/*
 * Compares PeriodInfo objects by period name, ignoring case, in ascending order. AwardInfoCache
 * uses it both to sort input and to find where each period goes in a list.
 */
package com.netease.caipiao.common.cache;

import com.netease.caipiao.common.types.PeriodInfo;

import java.util.Comparator;

class PeriodNameComparator implements Comparator{
    final AwardInfoCache  owner;

    PeriodNameComparator(AwardInfoCache cache)
    {
       owner =  cache;
    }

    public int compare(Object o1, Object o2)
    {
        return compareByPeriodName((PeriodInfo)o1, (PeriodInfo)o2);
    }

    public int compareByPeriodName(PeriodInfo p1, PeriodInfo p2)
    {
        return p1.getPeroidName().compareToIgnoreCase(p2.getPeroidName());
    }
}
