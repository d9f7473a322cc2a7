// Stand-in for the lock-pattern library's other spelling of the display mode
// (com.lede.ldlockpattern.PatternDisplayMode), as GestureUnlockRunnable names it: the same values as
// DisplayMode.
package com.lede.ldlockpattern;

public final class PatternDisplayMode {
    public static final DisplayMode Correct = DisplayMode.Correct;
    public static final DisplayMode Wrong = DisplayMode.Wrong;

    private PatternDisplayMode() {
    }
}
