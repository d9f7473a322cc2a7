package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.Comparator;

/**
 * Comparator for CombineMissNumberType. sortField 0 sorts by current miss, any other value by
 * show-up rate. sortOrder 0 is descending and non-zero is ascending.
 */
class CombineMissDataComparator implements Comparator {

    final CombineMissBetttingFragment fragment;
    final int sortField;
    final int sortOrder;

    @Override
    public int compare(Object obj, Object obj1) {
        return compareMissOrRate((CombineMissNumberType)obj, (CombineMissNumberType)obj1);
    }

    public int compareMissOrRate(CombineMissNumberType combinemissnumbertype, CombineMissNumberType combinemissnumbertype1) {
        // Example: curMiss 5 and 9 with sortOrder 0 gives 9-5=4, so the 9 sorts first.
        if (sortField == 0)
            return sortOrder != 0 ? combinemissnumbertype.getCurMiss() - combinemissnumbertype1.getCurMiss() : combinemissnumbertype1.getCurMiss() - combinemissnumbertype.getCurMiss();
        else
            return sortOrder != 0 ? combinemissnumbertype.getShowUpRate() - combinemissnumbertype1.getShowUpRate() : combinemissnumbertype1.getShowUpRate() - combinemissnumbertype.getShowUpRate();
    }

    CombineMissDataComparator(CombineMissBetttingFragment combinemissbetttingfragment, int i, int j) {
        fragment = combinemissbetttingfragment;
        sortField = i;
        sortOrder = j;
    }
}
