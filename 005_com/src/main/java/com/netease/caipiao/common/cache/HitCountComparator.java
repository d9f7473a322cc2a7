/*
 * Orders CacheKeys by their count in the owner's hitCounts, lowest first. Both keys must be
 * present in that map, or unboxing the missing count throws.
 */
package com.netease.caipiao.common.cache;

import java.util.Comparator;

class HitCountComparator implements Comparator {
    final MatchListCache owner;

    HitCountComparator(MatchListCache cache)
    {
       owner = cache;
    }

    public int compare(Object o1, Object o2)
    {
        return compareHitCounts((CacheKey)o1, (CacheKey)o2);
    }

    public int compareHitCounts(CacheKey k1, CacheKey k2)
    {
        return owner.hitCounts.get(k1).compareTo(owner.hitCounts.get(k2));
    }
}
