/*
 * Contract the filter panel uses to count matches for a selection and then to apply it. Both
 * methods receive the checked source, match and game-type indexes plus the hot-match flag, though
 * the arguments come in a different order.
 */
package com.netease.caipiao.jjc.dialog;

import java.util.List;

public interface MatchFilterCallback {
    int countMatches(List<Integer> sourceIndexes, List<Integer> matchIndexes,
                     List<Integer> gameTypeIndexes, boolean hotMatch);

    void applyFilter(List<Integer> sourceIndexes, List<Integer> matchIndexes, boolean hotMatch,
                     List<Integer> gameTypeIndexes);
}
