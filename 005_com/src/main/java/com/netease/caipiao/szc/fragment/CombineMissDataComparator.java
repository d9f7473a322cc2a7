/*
 * Compares CombineMissNumberType entries by current miss when sortField is 0 and by show-up rate
 * for any other value. The order is ascending if sortOrder is nonzero and descending if it is
 * zero.
 */
package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.Comparator;

class CombineMissDataComparator implements Comparator {

    final CombineMissBetttingFragment fragment;
    final int sortField;
    final int sortOrder;

    @Override
    public int compare(Object first, Object second) {
        return compareMissOrRate((CombineMissNumberType)first, (CombineMissNumberType)second);
    }

    /**
     * The result is a plain difference. For example, rates 20 and 35 with sortOrder 1 give
     * 20-35=-15, so the entry with 20 comes first.
     */
    public int compareMissOrRate(CombineMissNumberType first, CombineMissNumberType second) {
        if (sortField == 0)
            return sortOrder != 0 ? first.getCurMiss() - second.getCurMiss() : second.getCurMiss() - first.getCurMiss();
        else
            return sortOrder != 0 ? first.getShowUpRate() - second.getShowUpRate() : second.getShowUpRate() - first.getShowUpRate();
    }

    CombineMissDataComparator(CombineMissBetttingFragment fragment, int sortField, int sortOrder) {
        this.fragment = fragment;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }
}
