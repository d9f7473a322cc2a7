package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.Comparator;

/**
 * Comparator for CombineMissNumberType. sortField selects current miss (0) or show-up rate
 * (other). sortOrder 0 gives descending order, non-zero ascending.
 */
class CombineMissSearchComparator implements Comparator {

    final CombineMissBetttingFragment fragment;
    final int sortField;
    final int sortOrder;

    @Override
    public int compare(Object obj, Object obj1) {
        return compareMissOrRate((CombineMissNumberType)obj, (CombineMissNumberType)obj1);
    }

    public int compareMissOrRate(CombineMissNumberType combinemissnumbertype, CombineMissNumberType combinemissnumbertype1) {
        // Example: curMiss 10 and 4 with sortOrder 0 gives 4-10=-6, so the 10 comes first.
        if (sortField == 0)
            return sortOrder != 0 ? combinemissnumbertype.getCurMiss() - combinemissnumbertype1.getCurMiss() : combinemissnumbertype1.getCurMiss() - combinemissnumbertype.getCurMiss();
        else
            return sortOrder != 0 ? combinemissnumbertype.getShowUpRate() - combinemissnumbertype1.getShowUpRate() : combinemissnumbertype1.getShowUpRate() - combinemissnumbertype.getShowUpRate();
    }

    CombineMissSearchComparator(CombineMissBetttingFragment combinemissbetttingfragment, int i, int j) {
        fragment = combinemissbetttingfragment;
        sortField = i;
        sortOrder = j;
    }
}
