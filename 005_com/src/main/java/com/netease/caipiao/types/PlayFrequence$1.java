/*
 * Orders string ids by their count in the owning PlayFrequence map, highest first; an id missing
 * from the map counts as zero.
 */
package com.netease.caipiao.types;

import java.util.Comparator;

class PlayFrequence$1 implements Comparator {
    private PlayFrequence frequence;

    @Override
    public int compare(Object id1, Object id2) {
        return compare((String) id1, (String) id2);
    }

    public int compare(String id1, String id2) {
        // The stored value is read back through its text, so any value whose text parses as a long
        // works.
        Long count1 = frequence.frequence.containsKey(id1) ? Long.valueOf(String.valueOf(frequence.frequence.get(id1))):0;
        Long count2 = frequence.frequence.containsKey(id2) ? Long.valueOf(String.valueOf(frequence.frequence.get(id2))):0;
        // Negating gives descending order: counts 5 and 2 yield a negative result, so the id with
        // 5 sorts first.
        return -count1.compareTo(count2);
    }
}
