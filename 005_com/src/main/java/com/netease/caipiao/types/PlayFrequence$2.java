package com.netease.caipiao.types;

import java.util.Comparator;

class PlayFrequence$2 implements Comparator {
    private PlayFrequence frequence;

    /**
     * Holds the owner itself, not a copy, so counts added later change later sorts.
     */
    PlayFrequence$2(PlayFrequence playfrequence) {
        frequence = playfrequence;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compare((String) arg0, (String) arg1);
    }

    /**
     * Sorts by play count, highest first. Missing ids count as 0. For example, counts 5 and 2 give
     * -1, so the 5 sorts first.
     */
    public int compare(String arg0, String arg1) {
        Long count1 = frequence.frequence.containsKey(arg0) ? Long.valueOf(String.valueOf(frequence.frequence.get(arg0))):0;
        Long count2 = frequence.frequence.containsKey(arg1) ? Long.valueOf(String.valueOf(frequence.frequence.get(arg1))):0;
        return -count1.compareTo(count2);
    }
}
