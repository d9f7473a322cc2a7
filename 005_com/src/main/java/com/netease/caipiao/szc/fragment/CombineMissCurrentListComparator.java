/*
 * Sorts CombineMissNumberType entries by current miss when sortField is 0, and by show-up rate
 * otherwise. A nonzero sortOrder sorts ascending and zero sorts descending, and both settings are
 * fixed when the comparator is built.
 */
package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.Comparator;

class CombineMissCurrentListComparator implements Comparator {

    final CombineMissBetttingFragment fragment;
    final int sortField;
    final int sortOrder;

    @Override
    public int compare(Object first, Object second) {
        return compareMissOrRate((CombineMissNumberType)first, (CombineMissNumberType)second);
    }

    /**
     * Returns the plain difference of the chosen values. For example, misses 5 and 8 with
     * sortOrder 0 give 8-5=3, so the entry with 8 comes first.
     */
    public int compareMissOrRate(CombineMissNumberType first, CombineMissNumberType second) {
        if (sortField == 0)
            return sortOrder != 0 ? first.getCurMiss() - second.getCurMiss() : second.getCurMiss() - first.getCurMiss();
        else
            return sortOrder != 0 ? first.getShowUpRate() - second.getShowUpRate() : second.getShowUpRate() - first.getShowUpRate();
    }

    CombineMissCurrentListComparator(CombineMissBetttingFragment fragment, int sortField, int sortOrder) {
        this.fragment = fragment;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }
}
