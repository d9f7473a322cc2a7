/*
 * Orders miss-number entries by current miss count, highest first, by subtracting the first count
 * from the second; any other element type fails the cast with ClassCastException.
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.Comparator;

class CombineMissComparator implements Comparator {
    final AppState owner;

    CombineMissComparator(AppState state) {
        this.owner = state;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByMiss((CombineMissNumberType) a, (CombineMissNumberType) b);
    }

    public int compareByMiss(CombineMissNumberType type, CombineMissNumberType other) {
        // Example: counts 12 and 5 give 5 - 12 = -7, so the entry with 12 sorts first.
        return other.getCurMiss() - type.getCurMiss();
    }
}
