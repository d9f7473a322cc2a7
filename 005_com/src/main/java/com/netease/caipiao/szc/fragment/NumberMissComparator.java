package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.MissNumberType;

import java.util.Comparator;

/**
 * Orders MissNumberType by current miss, largest first.
 */
class NumberMissComparator implements Comparator {

    final NumberMissBettingFragment fragment;

    @Override
    public int compare(Object obj, Object obj1) {
        return compareCurrentMiss((MissNumberType)obj, (MissNumberType)obj1);
    }

    public int compareCurrentMiss(MissNumberType missnumbertype, MissNumberType missnumbertype1) {
        // Example: misses 3 and 7 give 7-3=4, so the 7 sorts before the 3.
        return missnumbertype1.getCurrentMiss() - missnumbertype.getCurrentMiss();
    }

    NumberMissComparator(NumberMissBettingFragment numbermissbettingfragment) {
        fragment = numbermissbettingfragment;
    }
}
