package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.Comparator;

/**
 * Comparator for CombineMissNumberType. sortField 0 compares current miss, otherwise show-up rate.
 * A non-zero sortOrder means ascending and 0 means descending.
 */
class CombineMissCurrentListComparator implements Comparator {

    final CombineMissBetttingFragment fragment;
    final int sortField;
    final int sortOrder;

    @Override
    public int compare(Object obj, Object obj1) {
        return compareMissOrRate((CombineMissNumberType)obj, (CombineMissNumberType)obj1);
    }

    public int compareMissOrRate(CombineMissNumberType combinemissnumbertype, CombineMissNumberType combinemissnumbertype1) {
        // Example: show-up rates 2 and 6 with sortOrder 1 give 2-6=-4, so the 2 sorts first.
        if (sortField == 0)
            return sortOrder != 0 ? combinemissnumbertype.getCurMiss() - combinemissnumbertype1.getCurMiss() : combinemissnumbertype1.getCurMiss() - combinemissnumbertype.getCurMiss();
        else
            return sortOrder != 0 ? combinemissnumbertype.getShowUpRate() - combinemissnumbertype1.getShowUpRate() : combinemissnumbertype1.getShowUpRate() - combinemissnumbertype.getShowUpRate();
    }

    CombineMissCurrentListComparator(CombineMissBetttingFragment combinemissbetttingfragment, int i, int j) {
        fragment = combinemissbetttingfragment;
        sortField = i;
        sortOrder = j;
    }
}
