package com.netease.plugin.sportlive.widget;

import java.util.List;

/**
 * Lists hold positions in the dialog's grids; hasType holds 0 and/or 1. applyFilter takes isTop
 * before hasGame, unlike countMatches.
 */
public interface FilterCallback {
    /**
     * Calculate the matched match count
     *
     * @param hasType
     * @param hasLeague
     * @param hasGame
     * @param isTop
     * @return count of filtered match
     */
    public int countMatches(List<Integer> hasType, List<Integer> hasLeague, List<Integer> hasGame,
                            boolean isTop);

    /**
     * Apply the filter
     *
     * @param hasType
     * @param hasLeague
     * @param isTop
     * @param hasGame
     */
    public void applyFilter(List<Integer> hasType, List<Integer> hasLeague, boolean isTop, List<Integer> hasGame);
}
