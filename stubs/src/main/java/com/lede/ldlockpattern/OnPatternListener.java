// Stand-in for the lock-pattern library's listener (com.lede.ldlockpattern.OnPatternListener).
package com.lede.ldlockpattern;

import java.util.List;

public interface OnPatternListener {
    /** The user touched down on a first cell. */
    void onPatternStart();

    /** The pattern was cleared. */
    void onPatternCleared();

    /** A cell joined the pattern being drawn. */
    void onPatternCellAdded(List<Cell> pattern);

    /** The user lifted the finger: the pattern is complete. */
    void onPatternDetected(List<Cell> pattern);
}
