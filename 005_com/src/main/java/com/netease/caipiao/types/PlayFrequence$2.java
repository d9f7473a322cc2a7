/*
 * Comparator over string ids that puts higher counts from a PlayFrequence map first, with absent
 * ids counted as zero.
 */
package com.netease.caipiao.types;

import java.util.Comparator;

class PlayFrequence$2 implements Comparator {
    private PlayFrequence frequence;

    /**
     * Keeps the PlayFrequence itself, not a copy of its counts, so each comparison reads the map
     * as it is at that moment.
     */
    PlayFrequence$2(PlayFrequence playfrequence) {
        frequence = playfrequence;
    }

    @Override
    public int compare(Object id1, Object id2) {
        return compare((String) id1, (String) id2);
    }

    public int compare(String id1, String id2) {
        Long count1 = frequence.frequence.containsKey(id1) ? Long.valueOf(String.valueOf(frequence.frequence.get(id1))):0;
        Long count2 = frequence.frequence.containsKey(id2) ? Long.valueOf(String.valueOf(frequence.frequence.get(id2))):0;
        // Counts 2 and 7 give a positive result here, so the id with 7 comes first.
        return -count1.compareTo(count2);
    }
}
