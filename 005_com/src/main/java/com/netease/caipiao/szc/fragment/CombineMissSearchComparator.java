/*
 * Sort order for CombineMissNumberType entries, fixed at construction. sortField 0 picks current
 * miss and any other value picks show-up rate; a nonzero sortOrder means ascending and zero means
 * descending.
 */
package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.Comparator;

class CombineMissSearchComparator implements Comparator {

    final CombineMissBetttingFragment fragment;
    final int sortField;
    final int sortOrder;

    @Override
    public int compare(Object first, Object second) {
        return compareMissOrRate((CombineMissNumberType)first, (CombineMissNumberType)second);
    }

    /**
     * With sortField 1 and sortOrder 0, rates 10 and 30 give 30-10=20, so the entry with rate 30
     * sorts first.
     */
    public int compareMissOrRate(CombineMissNumberType first, CombineMissNumberType second) {
        if (sortField == 0)
            return sortOrder != 0 ? first.getCurMiss() - second.getCurMiss() : second.getCurMiss() - first.getCurMiss();
        else
            return sortOrder != 0 ? first.getShowUpRate() - second.getShowUpRate() : second.getShowUpRate() - first.getShowUpRate();
    }

    CombineMissSearchComparator(CombineMissBetttingFragment fragment, int sortField, int sortOrder) {
        this.fragment = fragment;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }
}
