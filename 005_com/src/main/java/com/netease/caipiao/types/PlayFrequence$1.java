package com.netease.caipiao.types;

import java.util.Comparator;

class PlayFrequence$1 implements Comparator {
    private PlayFrequence frequence;

    @Override
    public int compare(Object arg0, Object arg1) {
        return compare((String) arg0, (String) arg1);
    }

    /**
     * Sorts by play count, highest first. An id missing from the map counts as 0.
     */
    public int compare(String arg0, String arg1) {
        Long count1 = frequence.frequence.containsKey(arg0) ? Long.valueOf(String.valueOf(frequence.frequence.get(arg0))):0;
        Long count2 = frequence.frequence.containsKey(arg1) ? Long.valueOf(String.valueOf(frequence.frequence.get(arg1))):0;
        // Equal counts return 0, so tied ids keep their order.
        return -count1.compareTo(count2);
    }
}
