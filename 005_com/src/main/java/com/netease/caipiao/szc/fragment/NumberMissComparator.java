/*
 * Sorts MissNumberType entries by current miss, largest first. For example, misses 4 and 9 give
 * 9-4=5, so 9 sorts ahead.
 */
package com.netease.caipiao.szc.fragment;

import com.netease.caipiao.szc.types.MissNumberType;

import java.util.Comparator;

class NumberMissComparator implements Comparator {

    final NumberMissBettingFragment fragment;

    @Override
    public int compare(Object first, Object second) {
        return compareCurrentMiss((MissNumberType)first, (MissNumberType)second);
    }

    public int compareCurrentMiss(MissNumberType first, MissNumberType second) {
        return second.getCurrentMiss() - first.getCurrentMiss();
    }

    NumberMissComparator(NumberMissBettingFragment fragment) {
        this.fragment = fragment;
    }
}
